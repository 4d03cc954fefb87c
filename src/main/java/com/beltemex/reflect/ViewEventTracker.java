/*
 * Contract that pairs a view registry keyed by string id with context attach and detach, plus
 * RequestManager's analytics and report calls under view-specific names. AdRequestManagerTest
 * shows AdRequestManager's methods of these names routing trackViewEvent to trackEvent,
 * trackViewAction to trackPageEvent and each report to its matching log call.
 */
package com.beltemex.reflect;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public interface ViewEventTracker {

    void bindView(String viewId, View view);

    View findView(String viewId);

    void attachContext(Context context);

    void detachContext(Context context);

    void trackViewEvent(Context context, String category, String action, String label, String value, JSONObject params);

    void trackViewAction(Context context, String category, String action, String label, String value, JSONObject params);

    void reportViewError(String tag, String message, JSONObject attachment);

    void reportViewWarning(String tag, String message, JSONObject attachment);

    void reportViewInfo(String tag, String message, JSONObject attachment);

    void reportViewDebug(String tag, String message, JSONObject attachment);

    void logViewEvent(String tag, String event, JSONObject attachment);

    void logViewAction(String tag, String action, JSONObject attachment);
}
