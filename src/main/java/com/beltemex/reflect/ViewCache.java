/*
 * Synchronized static map from view id to View. A repeated id replaces the earlier view, an
 * unknown id gives null, and views are held strongly.
 */
package com.beltemex.reflect;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewCache {

    private static final Map<String, View> views = new HashMap<>();

    public static synchronized void putView(String viewId, View view) {
        views.put(viewId, view);
    }

    public static synchronized View getView(String viewId) {
        return views.get(viewId);
    }
}
