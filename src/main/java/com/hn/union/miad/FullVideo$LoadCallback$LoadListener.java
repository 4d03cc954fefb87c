package com.hn.union.miad;

import static com.veldevio.ytr.xs.cl.StringDecoder.decode;

import android.app.Activity;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.json.JSONObject;

import java.util.Map;

class FullVideo$LoadCallback$LoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {

   final FullVideo$LoadCallback callback;

   FullVideo$LoadCallback$LoadListener(FullVideo$LoadCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onFullScreenInterstitialAdLoadError(MMAdError error) {
      Map<String, Long> timestampMap = BaseAdAdapter.timestamps;
      FullVideo video = this.callback.video;
      StringBuilder keyBuilder = new StringBuilder();
      String adId = video.adId;
      StringBuilder withId = keyBuilder.append(adId);
      String suffix = decode(new byte[0x0], new byte[0x0]);
      String key = withId.append(suffix).toString();
      long now = System.currentTimeMillis();
      Long nowValue = Long.valueOf(now);
      timestampMap.put(key, nowValue);
      this.callback.video.loaded = false;
      this.callback.video.adLoaded = false;
      FullVideo logOwner = this.callback.video;
      StringBuilder messageBuilder = (new StringBuilder()).append(logOwner.logMessage);
      String detail = decode(new byte[0x0], new byte[0x0]);
      String message = messageBuilder.append(detail).append(error.toString()).toString();
      Ut.logD(message);
      String adType = HNAdType.FULLVIDEO.getAdType();
      String slotId = this.callback.video.slotId;
      video = this.callback.video;
      JSONObject adConfig = video.adConfig;
      Ut.wOnFail(adType, slotId, adConfig);
      IHNAdListener listener = this.callback.listener;
      if(listener != null) {
         HNAdError adError = new HNAdError(error.errorCode, error.toString());
         listener.onAdFailed(adError);
      }

   }

   @Override
   public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
      this.callback.video.loaded = false;
      if(ad != null) {
         IHNAdListener readyListener = this.callback.listener;
         if(readyListener != null) {
            readyListener.onAdReady();
         }
         this.callback.video.adLoaded = true;
         FullVideo video = this.callback.video;
         StringBuilder messageBuilder = (new StringBuilder()).append(video.logMessage);
         String detail = decode(new byte[0x0], new byte[0x0]);
         boolean showAfterLoad = this.callback.showAfterLoad;
         String message = messageBuilder.append(detail).append(showAfterLoad).toString();
         Ut.logD(message);
         this.callback.video.fullScreenAd = ad;
         FullVideo$LoadCallback loadCallback = this.callback;
         if(loadCallback.showAfterLoad) {
            FullVideo target = loadCallback.video;
            Activity activity = this.callback.activity;
            String slot = this.callback.slot;
            IHNAdListener listener = this.callback.listener;
            target.showInter(activity, slot, listener);
         }
      } else {
         this.callback.video.adLoaded = false;
         String message = (new StringBuilder()).append(this.callback.video.logMessage)
            .append(decode(new byte[0x0], new byte[0x0]))
            .toString();
         Ut.logD(message);
         IHNAdListener failListener = this.callback.listener;
         if(failListener != null) {
            HNAdError adError = new HNAdError(decode(new byte[0x0], new byte[0x0]));
            failListener.onAdFailed(adError);
         }
      }

   }
}
