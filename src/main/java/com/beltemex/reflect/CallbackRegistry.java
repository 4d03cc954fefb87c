/*
 * Singleton holding one LogOutput that passes each level, tag and message straight to logcat
 * through Log.println. The level should be one of android.util.Log's priority constants.
 */
package com.beltemex.reflect;

import android.util.Log;

public class CallbackRegistry {

    private static final CallbackRegistry instance = new CallbackRegistry();

    private final LogOutput callback = new LogOutput() {
        @Override
        public void log(int level, String tag, String msg) {
            Log.println(level, tag, msg);
        }
    };

    public static CallbackRegistry getInstance() {
        return instance;
    }

    /**
     * @return the output that writes to logcat
     */
    public LogOutput getCallback() {
        return callback;
    }
}
