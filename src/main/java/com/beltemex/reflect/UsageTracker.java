/*
 * Stores a single reported flag in private shared preferences named usage_tracker. markReported
 * sets the flag to true; resetAll wipes the whole file, after which the key is absent rather than
 * false. Both write asynchronously through apply.
 */
package com.beltemex.reflect;

import android.content.Context;

/**
 * Remembers, across starts, that usage has been reported.
 */
public class UsageTracker {

    private static final String PREFS = "usage_tracker";
    private static final String KEY_REPORTED = "reported";

    public static void markReported(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_REPORTED, true).apply();
    }

    public static void resetAll(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
