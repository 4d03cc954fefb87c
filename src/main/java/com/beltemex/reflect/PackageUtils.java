/*
 * Reports whether the context's current configuration is landscape. Portrait and undefined
 * orientations both count as not landscape.
 */
package com.beltemex.reflect;

import android.content.Context;
import android.content.res.Configuration;

public class PackageUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
