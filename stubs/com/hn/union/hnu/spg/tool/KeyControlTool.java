// Stand-in for the Union SDK's key-control request, written for this project (own code, not the vendor's).
// There is no key-control server here, so every request fails, reported on the main looper.
package com.hn.union.hnu.spg.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.hnu.spg.intface.IHNKeyControlResultListener;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyControlTool {

    private static final String TAG = "KeyControlTool";

    public static void keyControl(Context context, ArrayList<String> channels, HashMap<String, String> values,
            final IHNKeyControlResultListener listener) {
        Log.i(TAG, "keyControl " + channels + " " + values);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure("no key-control server");
            }
        });
    }
}
