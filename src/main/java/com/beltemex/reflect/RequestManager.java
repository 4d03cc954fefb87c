/*
 * Sink for analytics events and levelled reports. The track methods take a Context, four strings
 * and JSON parameters; the log methods take a tag, text and an optional JSON attachment. Every
 * channel delegate returns SharedRequestQueue as the implementation.
 */
package com.beltemex.reflect;

import android.content.Context;

import org.json.JSONObject;

public interface RequestManager {

    void trackEvent(Context context, String category, String action, String label, String value, JSONObject params);

    void trackPageEvent(Context context, String category, String action, String label, String value, JSONObject params);

    void logError(String tag, String message, JSONObject attachment);

    void logWarning(String tag, String message, JSONObject attachment);

    void logInfo(String tag, String message, JSONObject attachment);

    void logDebug(String tag, String message, JSONObject attachment);

    void logEvent(String tag, String event, JSONObject attachment);

    void logPageEvent(String tag, String action, JSONObject attachment);
}
