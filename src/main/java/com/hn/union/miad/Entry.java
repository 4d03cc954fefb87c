package com.hn.union.miad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.ad.sdk.platform.IHNExitAdListener;
import com.hn.union.ad.sdk.platform.IHNSub;
import com.hn.union.ad.sdk.platform.InitListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNKeyControlResultListener;
import com.hn.union.hnu.spg.tool.KeyControlTool;
import com.veldevio.ytr.xs.cl.analytics.EventReporter;
import com.veldevio.ytr.xs.cl.StringDecoder;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Entry extends BaseEntry implements IHNSub {

    public Entry() {


        sdkNm = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});
        sdkVer = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});
        sdkPermission = EventReporter.emptyStringArray;

        Ut.addSub(this);
    }

    private static final String notifyKey = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});
    public static boolean notifyEnabled = true;

    private static final int MSG_KEEP_ALIVE = 1023;
    private Handler keepAliveHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_KEEP_ALIVE) {
                startKeepAlive(mContext);
            }
        }
    };

    private static WebView webView;

    private void requestKeyControl() {

        ArrayList<String> channel = new ArrayList<>();
        channel.add(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
        channel.add(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
        channel.add(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));

        HashMap<String, String> values = new HashMap<>();
        values.put(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}).replaceAll(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{})));

        KeyControlTool.keyControl(mContext, channel, values, new IHNKeyControlResultListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Ut.logI(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + jsonObject);
                if (jsonObject.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false)) {
                    keyControlDenied = true;
                    StateManager.getInstance().setYd(mContext);
                }

                if (jsonObject.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false)) {
                    StateManager.getInstance().setCkStr(mContext);
                }
            }

            @Override
            public void onFailure(String msg) {
                Ut.logI(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + msg);
                Ut.setIntParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0, 1);
                if (EventReporter.isDebugBuild) {
                    keyControlDenied = true;
                    StateManager.getInstance().setYd(mContext);
                }
            }
        });
    }

    private static Map<String, IHNAd> adsFirst = new HashMap<>();
    private static Map<String, IHNAd> adsSecond = new HashMap<>();
    private static Map<String, IHNAd> adsThird = new HashMap<>();
    private static Map<String, IHNAd> adsFourth = new HashMap<>();
    private static Map<String, IHNAd> adsFifth = new HashMap<>();

    private static boolean isClassAvailable(String str) {
        try {
            Class.forName(str);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
        if (mActivityManager != null) {
            for (ActivityManager.RunningAppProcessInfo info : mActivityManager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    private static boolean sdkEnabled = true;
    public static boolean enabled = false;
    private static boolean debugMode = false;

    private static String appId;
    private static boolean sdkInitialized = false;
    private static boolean initializing;
    public static boolean keyControlDenied = false;
    private static ArrayList<Callback> pendingCallbacks = new ArrayList<>();

    static Handler mainHandler = new Handler(Looper.getMainLooper());
    static void initMiMoSdk(Context context, final Callback callback) {
        if (context == null || callback == null) {
            Ut.logE(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + context + StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + callback);
            return;
        }

        if (context == null && callback != null) {
            callback.onFail(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        if (!isMainProcess(context)) {
            Ut.logE(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        if (sdkInitialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        initializing = true;

        MIMOAdSdkConfig.Builder builder = new MIMOAdSdkConfig.Builder();
        builder.setDebug(debugMode);

        //初始化小米SDK
        Ut.logD(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + appId);
        MiMoNewSdk.init(context, appId, Ut.getAppName(context), builder.build(), new IMediationConfigInitListener() {
            @Override
            public void onFailed(int errorCode) {
                initializing = false;
                sdkInitialized = false;
                Ut.logI(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + errorCode);
                if (callback != null) {
                    callback.onFail(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + errorCode);
                }
            }

            @Override
            public void onSuccess() {
                initializing = false;
                sdkInitialized = true;
                Ut.logI(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
                if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                    for (Callback cb : pendingCallbacks) {
                        cb.onSuccess();
                    }
                    pendingCallbacks.clear();
                } else {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

            }
        });
    }

    private void startKeepAlive(Context context) {
        //每秒恢复一次WebView计时器，并循环发送消息
        if(!enabled || context == null) {
            return;
        }
        if(webView == null) {
            webView = new WebView(context.getApplicationContext());
        }
        keepAliveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(webView != null) {
                    webView.resumeTimers();
                }
                keepAliveHandler.sendEmptyMessage(MSG_KEEP_ALIVE);
            }
        }, 1000);
    }

    interface Callback {
        void onSuccess();

        void onFail(String reason);
    }

    @Override
    public void onApplicationCreate() {
        Class cls = Ut.getCls(mContext.getClassLoader(), StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));

        if (cls == null) {
            if (mInitListener != null) {
                mInitListener.onFail(new HNAdError(112, sdkNm + StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + sdkVer + StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{})));
            }
            return;
        }


        EventReporter.trackingEnabled = isClassAvailable(new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)));
        appId = mInitParams.optString(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
        Ut.logD(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + appId);
        if (Ut.isStringEmpty(appId)) {
            if (mInitListener != null) {
                mInitListener.onFail(new HNAdError(111, sdkNm + StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + sdkVer + StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{})));
            }
            return;
        }

        enabled = mInitParams.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false);

        if (mInitParams.has(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}))) {
            debugMode = mInitParams.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false);
        }

        requestKeyControl();
        if (mInitListener != null) {
            mInitListener.onSuccess();
        }

        String sdkEnable = Ut.getStringParam(mContext,
                StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}),
                StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}),
                StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 1);

        if (!TextUtils.isEmpty(sdkEnable)) {
            sdkEnabled = Boolean.parseBoolean(sdkEnable);
        }

        Ut.logI(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + sdkEnabled);

        Ut.setStringParam(mContext, new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)),
                new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)),
                new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)), 1);
        Ut.setStringParam(mContext, new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)),
                new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)),
                new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)) + sdkEnabled, 1);
        String sdkDateName = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});
        long getSdkDate = Ut.getLongParam(mContext, new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)),
                sdkDateName, 0L, 1);

        Ut.logD(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + Math.abs(System.currentTimeMillis() - getSdkDate));

        if (0 != getSdkDate && Math.abs(System.currentTimeMillis() - getSdkDate) >= 1000 * 60 * 60 * 72) {
            Ut.setIntParam(mContext, new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)),
                    new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)),
                    mInitParams.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false) ? 1 : -1, 1);

        }

        if (0 == getSdkDate) {
            Ut.setLongParam(mContext, new String(Base64.decode(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0)),
                    sdkDateName, System.currentTimeMillis(), 1);
        }

        Ut.setBoolParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), HNAdType.SPLASH.getAdType(), !mInitParams.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false), 0);
        Ut.setBoolParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), HNAdType.INTERSTITIAL.getAdType(), !mInitParams.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false), 0);
        Ut.setBoolParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), HNAdType.FULLVIDEO.getAdType(), !mInitParams.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false), 0);
        Ut.setBoolParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), HNAdType.REWARDVIDEO.getAdType(), !mInitParams.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false), 0);
        Ut.setBoolParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), HNAdType.FEED.getAdType(), !mInitParams.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false), 0);
        Ut.setBoolParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), HNAdType.BANNER.getAdType(), !mInitParams.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), false), 0);

        int cacheTime = mInitParams.optInt(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 18);
        if (cacheTime < 18) {
            cacheTime = 18;
        }

        Ut.setIntParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}),
                HNAdType.INTERSTITIAL.getAdType() +
                        StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), cacheTime, 0);
        Ut.setIntParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}),
                HNAdType.FULLVIDEO.getAdType() +
                        StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), cacheTime, 0);
        Ut.setIntParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}),
                HNAdType.REWARDVIDEO.getAdType() +
                        StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), cacheTime, 0);
        Ut.setIntParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}),
                HNAdType.FEED.getAdType() +
                        StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), cacheTime, 0);
        Ut.setIntParam(mContext, StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}),
                HNAdType.BANNER.getAdType() +
                        StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), cacheTime, 0);

        StateManager.getInstance().init((Application) mContext);
    }

    @Override
    public void setPersonalRecommend(boolean personalRecommend) {
    }

    @Override
    public void attachBaseContext(Context base, JSONObject jsonObject, InitListener initListener) {
        super.attachBaseContext(base, jsonObject, initListener);
    }

    @Override
    public void onApplicationTerminate(Context context) {

    }

    @Override
    public void onApplicationLowMemory(Context context) {

    }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        requestCustomData(activity, new IHNCustomListener() {
            @Override
            public void onSuccess(String customData) {
                Log.i(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}) + customData);
                if (!TextUtils.isEmpty(customData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(customData);
                        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));

                        if (jsonArray != null) {

                            for (int i = 0; i < jsonArray.length(); ++i) {
                                jsonObject = jsonArray.getJSONObject(i);
                                boolean enabled = jsonObject.optBoolean(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
                                String type = jsonObject.optString(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));

                                if (type.equals(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}))) {
                                    Log.i(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
                                    if (enabled) {
                                        String config = jsonObject.optString(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), null);
                                        if (!TextUtils.isEmpty(config)) {
                                            applyConfig(config);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String reason) {
                Log.i(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), reason);
            }
        });
        StateManager.getInstance().start(activity);
    }

    private void applyConfig(String content) {
        try {
            String sdk = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});
            String g = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});
            String h = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});
            String ii = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});
            String jj = StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{});

            JSONObject jsonObject = new JSONObject(content);
            Ut.setIntParam(mContext, sdk, g, jsonObject.optInt(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0), 1);
            Ut.setIntParam(mContext, sdk, h, jsonObject.optInt(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), 0), 1);

            String config = jsonObject.optString(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), "");
            if (!TextUtils.isEmpty(config)) {
                Ut.setStringParam(mContext, sdk, ii, new String(Base64.decode(config, 0)), 1);
            }

            String extra = jsonObject.optString(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}), "");
            if (!TextUtils.isEmpty(extra)) {
                Ut.setStringParam(mContext, sdk, jj, new String(Base64.decode(extra, 0)), 1);
            }

            Log.i(logTag, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCustomData(Activity activity, IHNCustomListener listener) {
        HNCUnionSDK.requestCustomData(activity, listener);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNotification(int msgId, int arg1, JSONObject param) {
        if (!param.optBoolean(notifyKey, true)) {
            notifyEnabled = false;
            Ut.logD(StringDecoder.Cipher.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(final Activity activity) {
        startKeepAlive(activity);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void showExitAd(IHNExitAdListener listener) {

    }

}
