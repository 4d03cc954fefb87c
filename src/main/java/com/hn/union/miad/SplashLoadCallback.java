/*
 * Given by Splash.show to Entry.initMiMoSdk as its callback, carrying the show arguments to the
 * point where initialisation has finished. On success it reports the show and load to the Ut hooks
 * and StateManager, creates the MMAdSplash on the Splash instance, sizes the request to the full
 * screen and starts the load. A SplashInteractionListener built on this object receives the later
 * ad events. On failure no ad is created and the host gets onAdFailed with the init error.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.veldevio.ytr.xs.cl.StringDecoder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

class SplashLoadCallback implements Entry.Callback {
    /**
     * All fields are fixed at construction; SplashInteractionListener reads them through this
     * object.
     */
    final Splash splash;
    final Activity activity;
    final String placementId;
    final ViewGroup container;
    final IHNAdListener listener;

    SplashLoadCallback(Splash splash, Activity activity, String placementId, ViewGroup container, IHNAdListener listener) {
        this.splash = splash;
        this.activity = activity;
        this.placementId = placementId;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        Ut.logD(splash.logMessage+StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}));
        Ut.vShow(activity, StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}), StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}), AdConstants.AdType.SPLASH.name(), placementId);
        Ut.wShow(activity,StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}),StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}),HNAdType.SPLASH.getAdType(),placementId, splash.adConfig);
        // The splash object is created and onCreate called before the config is built; load is
        // issued last, after every reporting call.
        splash.splashAd = new MMAdSplash(activity, placementId);
        splash.splashAd.onCreate();
        // The requested image size is the display's full pixel size, so a 1080 x 2340 display asks
        // for a 1080 x 2340 image.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        MMAdConfig adConfig = new MMAdConfig();
        //指定应用支持deepLink，false表示不支持。
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = screenWidth;
        adConfig.imageHeight = screenHeight;
        // 6 * 1000 gives a 6000 ms timeout for the splash request.
        adConfig.splashAdTimeOut = 6 * 1000;
        // The SDK renders into the container emptied in show, attached to this activity.
        adConfig.setSplashActivity(activity);
        adConfig.setSplashContainer(container);
        Ut.wLoad(activity,StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}),StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}),HNAdType.SPLASH.getAdType(),placementId, splash.adConfig);
        StateManager.getInstance().load(activity,StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}),StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}),HNAdType.SPLASH.getAdType(),splash.placementId,splash.adConfig);
        Ut.logD(splash.logMessage+StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}));
        splash.splashAd.load(adConfig, new SplashInteractionListener(this));
    }

    @Override
    public void onFail(String err) {
        // Initialisation failed, so splashAd stays unset and err becomes the failure message given
        // to the host.
        Ut.logD(splash.logMessage + StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}));
        if (listener != null) {
            listener.onAdFailed(new HNAdError(err));
        }
    }

}
