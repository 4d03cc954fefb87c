// Stand-in for the Union SDK's HNCUnionSDK, written for this project (own code, not the vendor's).
// It passes the activity calls on to the registered subs, reads the custom data from a local file,
// signs in a local guest, and refuses every payment. Answers come on the main looper.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.ad.sdk.platform.IHNSub;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class HNCUnionSDK {

    private static final String TAG = "HNCUnionSDK";
    /** The file in the app's files dir that stands in for the remote config server. */
    public static final String CUSTOM_DATA_FILE = "hn_custom_data.json";
    private static final String LOGIN_PREFS = "hn_union_login";
    private static final String KEY_GUEST_ID = "guest_id";

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // Activity calls, passed on to every registered sub.

    public static void onMainActivityCreate(Activity activity) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onActivityCreate(activity);
        }
    }

    public static void onStart(Activity activity) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onStart(activity);
        }
    }

    public static void onRestart(Activity activity) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onRestart(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onDestroy(activity);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onNewIntent(activity, intent);
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onConfigurationChanged(activity, newConfig);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        for (IHNSub sub : Ut.getSubs()) {
            sub.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    // Remote data: read from hn_custom_data.json in the app's files dir.

    public static void requestCustomData(Activity activity, final IHNCustomListener listener) {
        String text = null;
        String reason;
        if (activity == null) {
            reason = "no activity";
        } else {
            File file = new File(activity.getFilesDir(), CUSTOM_DATA_FILE);
            try {
                text = readText(file);
                reason = null;
            } catch (IOException | RuntimeException e) {
                reason = "cannot read custom data " + file + ": " + e;
            }
        }
        Log.i(TAG, "requestCustomData " + (reason == null ? "read" : reason));
        if (listener == null) {
            return;
        }
        final String data = text;
        final String failReason = reason;
        post(new Runnable() {
            @Override
            public void run() {
                if (failReason == null) {
                    listener.onSuccess(data);
                } else {
                    listener.onFail(failReason);
                }
            }
        });
    }

    private static String readText(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    // Sign-in: a local guest whose id is made once and kept.

    public static void login(Activity activity, final IHNELoginResultListener listener) {
        if (listener == null) {
            return;
        }
        if (activity == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure("no activity");
                }
            });
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_GUEST_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_GUEST_ID, id).apply();
        }
        final UserInfo userInfo = new UserInfo(id, "guest");
        Log.i(TAG, "login " + userInfo);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(userInfo);
            }
        });
    }

    // Billing: nothing is paid here, so a payment never succeeds.

    public static void pay(Activity activity, PayInfo payInfo, final IHNEPayResultListener listener) {
        Log.i(TAG, "pay refused " + payInfo);
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure("payment is not available");
            }
        });
    }

    public static void checkMissingOrders(Activity activity, final IMissingRewardResultListener listener) {
        Log.i(TAG, "checkMissingOrders");
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure("no missing orders");
            }
        });
    }

    public static void querySubscriptionStatus(Activity activity, final IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus");
        answerNoSubscriptions(listener);
    }

    public static void querySubscriptionRecords(Activity activity, final IHNQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords");
        answerNoSubscriptions(listener);
    }

    private static void answerNoSubscriptions(final IHNQuerySubsResultListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
            }
        });
    }

    // Quit: ask the player. Dismissing the dialog counts as cancel.

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onQuit();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    // Calls that would go to the SDK's servers: logged.

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Context context, Map<String, String> gameInfo) {
        Log.i(TAG, "reportUserGameInfoData " + gameInfo);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, String> attributes) {
        Log.i(TAG, "onEventObject " + eventId + " " + attributes);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + attributes + " " + value);
    }
}
