// Stand-in for the Union SDK's utility class Ut, written for this project (own code, not the vendor's).
// It logs, keeps the registered subs, and reads and writes SharedPreferences.
package com.hn.union.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNSub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Ut {

    private static final String TAG = "HNUnion";
    // Used when the caller gives no file name.
    private static final String DEFAULT_PREFS = "hn_union";

    // One sub per class: a new one replaces the old.
    private static final Map<Class<?>, IHNSub> subs = new LinkedHashMap<>();

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static synchronized void addSub(IHNSub sub) {
        if (sub == null) {
            return;
        }
        subs.remove(sub.getClass());
        subs.put(sub.getClass(), sub);
    }

    /** The registered subs, in the order they were added. */
    public static synchronized List<IHNSub> getSubs() {
        return new ArrayList<>(subs.values());
    }

    public static Class<?> getCls(ClassLoader loader, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            if (loader != null) {
                return loader.loadClass(name);
            }
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            return label == null ? "" : label.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isScreenOriatationLandscape(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // The last int argument of the param calls is a storage flag of the SDK; it is not used here.

    private static SharedPreferences prefs(Context context, String file) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(TextUtils.isEmpty(file) ? DEFAULT_PREFS : file, Context.MODE_PRIVATE);
    }

    public static String getStringParam(Context context, String file, String key, String defValue, int flag) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void setStringParam(Context context, String file, String key, String value, int flag) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static long getLongParam(Context context, String file, String key, long defValue, int flag) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void setLongParam(Context context, String file, String key, long value, int flag) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void setIntParam(Context context, String file, String key, int value, int flag) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void setBoolParam(Context context, String file, String key, boolean value, int flag) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    // Report calls: the SDK would send these to its server; here they are logged.

    public static void vShow(Context context, String platform, String sdkVersion, String adType, String posId) {
        logD("vShow " + platform + " " + sdkVersion + " " + adType + " " + posId);
    }

    public static void vOnClick(String posId) {
        logD("vOnClick " + posId);
    }

    public static void vOnShow(String posId) {
        logD("vOnShow " + posId);
    }

    public static void vOnClose(String posId) {
        logD("vOnClose " + posId);
    }

    public static void vOnFail(String posId) {
        logD("vOnFail " + posId);
    }

    public static void wShow(Context context, String platform, String sdkVersion, String adType, String posId, JSONObject adConfig) {
        logD("wShow " + platform + " " + sdkVersion + " " + adType + " " + posId + " " + adConfig);
    }

    public static void wLoad(Context context, String platform, String sdkVersion, String adType, String posId, JSONObject adConfig) {
        logD("wLoad " + platform + " " + sdkVersion + " " + adType + " " + posId + " " + adConfig);
    }

    public static void wOnClick(String adType, String posId, JSONObject adConfig) {
        logD("wOnClick " + adType + " " + posId + " " + adConfig);
    }

    public static void wOnShow(String adType, String posId, JSONObject adConfig) {
        logD("wOnShow " + adType + " " + posId + " " + adConfig);
    }

    public static void wOnClose(String adType, String posId, JSONObject adConfig) {
        logD("wOnClose " + adType + " " + posId + " " + adConfig);
    }

    public static void wOnFail(String adType, String posId, JSONObject adConfig) {
        logD("wOnFail " + adType + " " + posId + " " + adConfig);
    }

    public static void wOnComplete(String adType, String posId, JSONObject adConfig) {
        logD("wOnComplete " + adType + " " + posId + " " + adConfig);
    }
}
