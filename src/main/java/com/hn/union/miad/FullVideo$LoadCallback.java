package com.hn.union.miad;

import static com.veldevio.ytr.xs.cl.StringDecoder.decode;

import android.app.Activity;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;

import org.json.JSONObject;

class FullVideo$LoadCallback implements Entry.Callback {

   final FullVideo video;

   final Activity activity;

   final IHNAdListener listener;

   final boolean showAfterLoad;

   final String slot;

   FullVideo$LoadCallback(
      FullVideo video,
      Activity activity,
      IHNAdListener listener,
      boolean showAfterLoad,
      String slot
   ) {
      this.video = video;
      this.activity = activity;
      this.listener = listener;
      this.showAfterLoad = showAfterLoad;
      this.slot = slot;
   }

   @Override
   public void onFail2(String msg) {
      Ut.logD(
         this.video.logMessage + decode(new byte[0x0], new byte[0x0])
      );
      IHNAdListener adListener = this.listener;
      if(adListener != null) {
         HNAdError error = new HNAdError(msg);
         adListener.onAdFailed(error);
      }

   }

   @Override
   public void onSuccess() {
      Ut.logD(
         this.video.logMessage + decode(new byte[0x0], new byte[0x0])
      );
      if(this.video.isLoaded()) {
         Ut.logD(
            this.video.logMessage + decode(new byte[0x0], new byte[0x0])
         );
      } else {
         this.video.idle = false;
         FullVideo owner = this.video;
         Activity ownerActivity = owner.activity;
         String ownerSlotId = owner.slotId;
         MMAdFullScreenInterstitial newInterstitial = new MMAdFullScreenInterstitial(ownerActivity, ownerSlotId);
         owner.interstitial = newInterstitial;
         newInterstitial.onCreate();
         MMAdConfig config = new MMAdConfig();
         config.supportDeeplink = true;
         if(Ut.isScreenOriatationLandscape(this.video.activity)) {
            config.imageWidth = 0x780;
            config.imageHeight = 0x438;
            config.viewWidth = 450;
            config.viewHeight = 0x12c;
            MMAdConfig.Orientation horizontal = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.videoOrientation = horizontal;
         } else {
            config.imageHeight = 0x780;
            config.imageWidth = 0x438;
            config.viewWidth = 0x12c;
            config.viewHeight = 450;
            MMAdConfig.Orientation vertical = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.videoOrientation = vertical;
         }

         config.setInsertActivity(this.video.activity);
         Activity eventActivity = this.video.activity;
         String firstLabel = decode(new byte[0x0], new byte[0x0]);
         String secondLabel = decode(new byte[0x0], new byte[0x0]);
         String typeName = AdMode.secondary.type.name();
         String eventSlotId = this.video.slotId;
         Ut.vShow(eventActivity, firstLabel, secondLabel, typeName, eventSlotId);
         eventActivity = this.activity;
         firstLabel = decode(new byte[0x0], new byte[0x0]);
         secondLabel = decode(new byte[0x0], new byte[0x0]);
         typeName = HNAdType.FULLVIDEO.getAdType();
         eventSlotId = this.video.slotId;
         JSONObject adConfig = this.video.adConfig;
         Ut.wLoad(eventActivity, firstLabel, secondLabel, typeName, eventSlotId, adConfig);
         StateManager stateManager = StateManager.getInstance();
         Activity loadActivity = this.activity;
         String loadFirstLabel = decode(new byte[0x0], new byte[0x0]);
         String loadSecondLabel = decode(new byte[0x0], new byte[0x0]);
         String loadAdType = HNAdType.FULLVIDEO.getAdType();
         String loadSlotId = this.video.slotId;
         JSONObject loadAdConfig = this.video.adConfig;
         stateManager.load(loadActivity, loadFirstLabel, loadSecondLabel, loadAdType, loadSlotId, loadAdConfig);
         Ut.logD(
            this.video.logMessage + decode(new byte[0x0], new byte[0x0])
         );
         this.video.loaded = true;
         MMAdFullScreenInterstitial currentInterstitial = this.video.interstitial;
         FullVideo$LoadCallback$LoadListener loadListener = new FullVideo$LoadCallback$LoadListener(
            this
         );
         currentInterstitial.load(config, loadListener);
      }

   }
}
