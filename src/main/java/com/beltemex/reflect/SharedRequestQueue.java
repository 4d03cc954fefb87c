/*
 * Each call joins its method name and arguments with single spaces and writes the result at debug
 * level through DebugLog; a null JSON argument prints as null. getInstance always returns the same
 * eagerly created object, typed as the RequestManager interface.
 */
package com.beltemex.reflect;

import android.content.Context;

import org.json.JSONObject;

/**
 * The one request manager of the runtime: it writes each event and report to the log.
 */
public class SharedRequestQueue implements RequestManager {

    /**
     * Created when the class loads, so getInstance and the channel delegates share one instance
     * without locking.
     */
    private static final SharedRequestQueue instance = new SharedRequestQueue();

    public static RequestManager getInstance() {
        return instance;
    }

    @Override
    public void trackEvent(Context context, String category, String action, String label, String value, JSONObject params) {
        // For example, category cat, action act, label lab, value val and null params log
        // trackEvent cat act lab val null, the line AdRequestManagerTest expects.
        DebugLog.d("trackEvent " + category + " " + action + " " + label + " " + value + " " + params);
    }

    @Override
    public void trackPageEvent(Context context, String category, String action, String label, String value, JSONObject params) {
        DebugLog.d("trackPageEvent " + category + " " + action + " " + label + " " + value + " " + params);
    }

    @Override
    public void logError(String tag, String message, JSONObject attachment) {
        // Like every method here this logs at debug level, so the log level does not distinguish
        // report kinds; only the leading method name does.
        DebugLog.d("logError " + tag + " " + message + " " + attachment);
    }

    @Override
    public void logWarning(String tag, String message, JSONObject attachment) {
        DebugLog.d("logWarning " + tag + " " + message + " " + attachment);
    }

    @Override
    public void logInfo(String tag, String message, JSONObject attachment) {
        DebugLog.d("logInfo " + tag + " " + message + " " + attachment);
    }

    @Override
    public void logDebug(String tag, String message, JSONObject attachment) {
        DebugLog.d("logDebug " + tag + " " + message + " " + attachment);
    }

    @Override
    public void logEvent(String tag, String event, JSONObject attachment) {
        DebugLog.d("logEvent " + tag + " " + event + " " + attachment);
    }

    @Override
    public void logPageEvent(String tag, String action, JSONObject attachment) {
        DebugLog.d("logPageEvent " + tag + " " + action + " " + attachment);
    }
}
