/*
 * Full-screen interstitial adapter for Xiaomi's mediation SDK. load reports to StateManager and
 * answers at once if an ad is already ready; otherwise it starts a load through Entry.initMiMoSdk
 * with an InterstitialLoader. show reports, then calls showInter, which either starts a
 * load-and-show or installs an interaction listener and displays the ad. This class never assigns
 * fullScreenAd or sets adReady to true; both are set from outside it. Each public entry point does
 * nothing while Entry.notifyEnabled is false.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.view.ViewGroup;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.veldevio.ytr.xs.cl.StringDecoder;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.json.JSONObject;

public class Interstitial extends BaseAdAdapter {

    /**
     * True from a completed load until the next display; showInter resets it, so each loaded ad is
     * displayed at most once through this adapter.
     */
    boolean adReady = false;
    // Retries after a -300 load error since the last successful load
    int retryCount;
    /**
     * The loaded ad; while it is null, showInter treats the adapter as not loaded.
     */
    MMFullScreenInterstitialAd fullScreenAd;
    MMAdFullScreenInterstitial mmInterstitial;

    @Override
    public void load(Activity activity, ViewGroup root, String slot, JSONObject adConfig, IHNAdListener listener) {
        // The base load runs first; slotId, this.adConfig, adId, logMessage and timestamps used
        // below are inherited from BaseAdAdapter.
        super.load(activity, root, slot, adConfig, listener);
        // With notifications off the load is dropped and the listener gets no callback at all.
        if (!Entry.notifyEnabled) {
            Ut.logD(logMessage + " notify disabled");
            return;
        }
        // Reported before the ready check, so every load call is counted, including calls answered
        // by an ad that is already loaded.
        StateManager.getInstance().load(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.INTERSTITIAL.getAdType(), slotId, this.adConfig);
        // An ad that is loaded but not yet shown is reused: the listener hears onAdReady
        // immediately and no new load starts.
        if (adReady) {
            Ut.logD(logMessage + " already loaded");
            if (listener != null) {
                listener.onAdReady();
            }
            return;
        }
        // A plain load with show false, so the result is kept rather than displayed.
        loadInter(activity, slot, false, listener);
        // Two timestamps for this ad id under different keys; if either is missing there is
        // nothing to retry.
        Long showTime = timestamps.get(adId + timeKey);
        Long failTime = timestamps.get(adId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (showTime == null || failTime == null) {
            return;
        }
        // A show that failed to load within the last second is tried again, to be shown once loaded
        if (Math.abs(System.currentTimeMillis() - showTime) < 1000 && Math.abs(System.currentTimeMillis() - failTime) < 1000) {
            // Second load with show true. For example, if both stamps were written 400 ms ago the
            // ad is loaded again and displayed, while stamps 1500 ms old leave only the plain
            // load. The absolute value also admits stamps up to a second in the future.
            loadInter(activity, slot, true, listener);
        }
    }

    /**
     * Hands Entry.initMiMoSdk an InterstitialLoader carrying this adapter, the show flag, the
     * listener and the slot; the show flag decides whether the loaded ad is displayed.
     */
    public void loadInter(Activity activity, String slot, boolean show, IHNAdListener listener) {
        if (!Entry.notifyEnabled) {
            Ut.logD(logMessage + " notify disabled");
            return;
        }
        Entry.initMiMoSdk(activity, new InterstitialLoader(this, activity, show, listener, slot));
    }

    @Override
    public void show(Activity activity, ViewGroup root, String slot, JSONObject adConfig, IHNAdListener listener) {
        // The base show runs first; the show is then reported to StateManager whether or not an ad
        // is ready.
        super.show(activity, root, slot, adConfig, listener);
        if (!Entry.notifyEnabled) {
            Ut.logD(logMessage + " notify disabled");
            return;
        }
        StateManager.getInstance().show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.INTERSTITIAL.getAdType(), slotId, this.adConfig);
        showInter(activity, slot, listener);
    }

    public void showInter(final Activity activity, final String slot, final IHNAdListener listener) {
        if (!Entry.notifyEnabled) {
            Ut.logD(logMessage + " notify disabled");
            return;
        }
        // Nothing to display yet, so a load with show true starts instead. The ad appears once
        // loaded, and the listener is not called here.
        if (null == fullScreenAd || !adReady) {
            loadInter(activity, slot, true, listener);
            return;
        }
        // isShowing is inherited; it blocks a second display while the showing flag set below is
        // still true.
        if (isShowing()) {
            Ut.logD(logMessage + " already showing");
            return;
        }
        // A fresh listener per show captures this slot and caller listener and replaces any
        // earlier one on the same ad object. Every callback clears showing, so any SDK event
        // releases the guard above.
        fullScreenAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                showing = false;
                Ut.vOnClick(slot);
                Ut.wOnClick(HNAdType.INTERSTITIAL.getAdType(), slotId, adConfig);
                StateManager.getInstance().onClick(HNAdType.INTERSTITIAL.getAdType(), slotId, adConfig);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                showing = false;
                Ut.vOnShow(slot);
                Ut.wOnShow(HNAdType.INTERSTITIAL.getAdType(), slotId, adConfig);
                StateManager.getInstance().onShow(HNAdType.INTERSTITIAL.getAdType(), slotId, adConfig);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                showing = false;
                Ut.wOnComplete(HNAdType.INTERSTITIAL.getAdType(), slotId, adConfig);
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                showing = false;
                Ut.wOnClose(HNAdType.INTERSTITIAL.getAdType(), slotId, adConfig);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                showing = false;
                Ut.vOnClose(slot);
                Ut.wOnClose(HNAdType.INTERSTITIAL.getAdType(), slotId, adConfig);
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                showing = false;
                Ut.vOnFail(slot);
                Ut.wOnFail(HNAdType.INTERSTITIAL.getAdType(), slotId, adConfig);
                if (listener != null) {
                    listener.onAdFailed(new HNAdError(i, s));
                }
            }
        });
        // Cleared before showAd, so a later showInter starts a new load instead of showing this ad
        // again.
        adReady = false;
        // Set before display and cleared by whichever interaction callback arrives first.
        showing = true;
        // The display is reported to Ut before the SDK is asked to show the ad.
        Ut.wShow(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), HNAdType.INTERSTITIAL.getAdType(), slotId, adConfig);
        fullScreenAd.showAd(activity);
    }
}
