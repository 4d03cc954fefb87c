/*
 * Static logging helpers under the tag DebugLog. ENABLED only gates callers such as
 * Request.addMarker, because d and e always write.
 */
package com.beltemex.reflect;

import android.util.Log;

public class DebugLog {

    public static final boolean ENABLED = false;

    private static final String TAG = DebugLog.class.getSimpleName();

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
