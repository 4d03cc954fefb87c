// Stand-in for Umeng's MobclickAgent, written for this project (own code, not the vendor's).
// Events are logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /**
     * Only logs the event; Umeng's agent records it for its analytics reports.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        Log.i(TAG, "onEventObject " + eventId + " " + attributes);
    }
}
