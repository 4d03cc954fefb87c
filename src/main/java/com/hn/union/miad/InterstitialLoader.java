/*
 * Starts a full-screen interstitial load through the Xiaomi mediation SDK once Entry reports
 * success, and keeps the per-request activity, show flag, listener and slot for
 * InterstitialLoadListener. onSuccess returns early if the interstitial is already loaded.
 * Otherwise it creates and initialises a new SDK interstitial and builds an orientation-dependent
 * config. It then reports the load through Ut and StateManager, sets loaded and starts the
 * request. onFail only logs and forwards the message.
 */
package com.hn.union.miad;

import android.app.Activity;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.veldevio.ytr.xs.cl.StringDecoder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;

class InterstitialLoader implements Entry.Callback {

    /**
     * Shared interstitial whose flags, SDK object and retry count both this loader and its load
     * listener read and write.
     */
    final Interstitial interstitial;

    final Activity activity;

    final boolean show;

    final IHNAdListener listener;

    final String slotId;

    InterstitialLoader(Interstitial interstitial, Activity activity, boolean show, IHNAdListener listener, String slotId)
    {
        this.interstitial = interstitial;
        this.activity = activity;
        this.show = show;
        this.listener = listener;
        this.slotId = slotId;
    }

    @Override
    public void onFail(String msg) {
        Ut.logD(interstitial.logMessage + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if(listener != null){
            listener.onAdFailed(new HNAdError(msg));
        }
    }

    @Override
    public void onSuccess() {
        Ut.logD(interstitial.logMessage + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The early return keeps an existing mmInterstitial from being replaced below.
        if(interstitial.isLoaded()){
            Ut.logD(interstitial.logMessage + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Built from the interstitial's own activity and slot, not this loader's fields; onCreate
        // runs before any config or load call.
        interstitial.mmInterstitial = new MMAdFullScreenInterstitial(interstitial.activity, interstitial.slotId);
        interstitial.mmInterstitial.onCreate();
        MMAdConfig interstitialAdConfig = new MMAdConfig();
        interstitialAdConfig.supportDeeplink = true;

        MMAdConfig.Orientation orientation;
        // Landscape asks for a 1920x1080 image (16:9) in a 450x300 view (3:2); portrait swaps both
        // pairs to 1080x1920 and 300x450.
        if(Ut.isScreenOriatationLandscape(interstitial.activity)){
            // 横屏 布局
            interstitialAdConfig.imageWidth = 1920;
            interstitialAdConfig.imageHeight = 1080;
            interstitialAdConfig.viewWidth = 450;
            interstitialAdConfig.viewHeight = 300;
            orientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        }else{
            // 竖屏布局
            interstitialAdConfig.imageHeight = 1920;
            interstitialAdConfig.imageWidth = 1080;
            interstitialAdConfig.viewWidth = 300;
            interstitialAdConfig.viewHeight = 450;
            orientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }
        // Interstitial and video share one orientation, so both follow the screen orientation
        // detected above.
        interstitialAdConfig.interstitialOrientation = orientation;
        interstitialAdConfig.videoOrientation = orientation;
        interstitialAdConfig.setInsertActivity(interstitial.activity);

        // The reports use different activity sources: vShow uses the interstitial's activity,
        // while wLoad and StateManager use this loader's activity.
        Ut.vShow(interstitial.activity, StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                AdPlatform.Type.CURRENT.name(),
                interstitial.slotId);
        Ut.wLoad(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.INTERSTITIAL.getAdType(),
                interstitial.slotId, interstitial.adConfig);
        StateManager.getInstance().load(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType
                .INTERSTITIAL.getAdType(), interstitial.slotId, interstitial.adConfig);
        Ut.logD(interstitial.logMessage + StringDecoder.decode(new byte[]{},
                new byte[]{}) + interstitial.loaded + StringDecoder.decode(new byte[]{}, new byte[]{}) + show);
        // Set just before load; InterstitialLoadListener clears it on both error and success, so
        // true means a request is in flight.
        interstitial.loaded = true;
        // A fresh listener bound to this loader lets callbacks use this request's show flag, slot
        // and listener.
        interstitial.mmInterstitial.load(interstitialAdConfig ,new InterstitialLoadListener(this));
    }
}
