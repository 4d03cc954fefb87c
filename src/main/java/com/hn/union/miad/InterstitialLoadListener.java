/*
 * Handles the outcome of one full-screen interstitial load for the InterstitialLoader that created
 * it. Both callbacks write shared state on loader.interstitial (loaded, adReady, retryCount,
 * fullScreenAd) and forward the result to the loader's IHNAdListener when one is set. A load error
 * stamps a failure time and may request a reload through loadInter. A success stores the ad and
 * shows it at once when the loader was built with show set.
 */
package com.hn.union.miad;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.veldevio.ytr.xs.cl.StringDecoder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/* package */ class InterstitialLoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener
{

    /**
     * Source of the activity, slot, show flag and listener that are reused for retries and
     * auto-show.
     */
    final InterstitialLoader loader;

    InterstitialLoadListener(InterstitialLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError)
    {
        // Clears the loaded flag that InterstitialLoader set just before the request, marking that
        // no load is in flight.
        loader.interstitial.loaded = false;
        loader.interstitial.adReady = false;
        Ut.logD(loader.interstitial.logMessage + StringDecoder.decode(new byte[]{}, new byte[]{}) + mmAdError.toString());
        // Failure time is stored in the shared static map under adId plus a fixed suffix.
        BaseAdAdapter.timestamps.put(loader.interstitial.adId + StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        IHNAdListener listener = loader.listener;
        if(listener != null){
            listener.onAdFailed(new HNAdError(mmAdError.errorCode, mmAdError.toString()));
        }
        // Retry up to five times for the recognised -300 error causes
        if(loader.interstitial.retryCount < 5 && -300 == mmAdError.errorCode && (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mmAdError.externalErrorCode)
                || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mmAdError.externalErrorCode))){
            // retryCount is only incremented after loadInter returns; with the limit of 5, counts
            // 0 through 4 each allow one more attempt, and a successful load resets it to 0.
            loader.interstitial.loadInter(loader.activity, loader.slotId, loader.show, loader.listener);
            loader.interstitial.retryCount++;
        }
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Cleared on both branches, because the request has finished either way.
        loader.interstitial.loaded = false;
        loader.interstitial.retryCount = 0;
        if (mmFullScreenInterstitialAd != null) {
            IHNAdListener listener = loader.listener;
            if(listener != null){
                listener.onAdReady();
            }
            loader.interstitial.adReady = true;
            Ut.logD(loader.interstitial.logMessage + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // The ad object is kept on the shared Interstitial; when show was requested, showInter
            // runs straight away with this loader's activity, slot and listener.
            loader.interstitial.fullScreenAd = mmFullScreenInterstitialAd;
            if (loader.show) {
                loader.interstitial.showInter(loader.activity, loader.slotId, loader.listener);
            }
        } else {
            // A null ad is treated as a failure even though the SDK called the success callback.
            loader.interstitial.adReady = false;
            Ut.logD(loader.interstitial.logMessage +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            IHNAdListener failListener = loader.listener;
            if(failListener != null){
                failListener.onAdFailed(new HNAdError
                        (StringDecoder.decode(new byte[]{},
                                new byte[]{})));
            }
        }
    }

}
