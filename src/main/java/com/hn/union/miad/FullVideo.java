/*
 * Wraps the Xiaomi mediation full-screen interstitial in the union adapter contract. load and show
 * forward to loadInter and showInter. loadInter initialises the SDK through Entry and passes a
 * LoadCallback, which builds and requests the interstitial and stores the returned ad on this
 * adapter. Instance fields adLoaded, loaded, showing and fullScreenAd carry state between the
 * asynchronous callbacks, while the static lastLoadTime and successionCount are shared by all
 * instances. A show with no loaded ad starts a load whose success shows it, and closing a shown ad
 * calls successionShow, which can load and show further ads while successionCount stays positive.
 */
package com.hn.union.miad;

import static com.veldevio.ytr.xs.cl.StringDecoder.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.gigabyte.game.hncexdadlibrary.StateManager;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.veldevio.ytr.xs.cl.analytics.EventReporter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.json.JSONObject;

public class FullVideo extends BaseAdAdapter {

  /**
   * Seconds showInter waits before calling showAd; parseConfig sets it and defaults it to 0 when
   * the key is absent.
   */
  private int delaySeconds;
  MMAdFullScreenInterstitial interstitial;
  /**
   * Ad delivered by the last successful load; showInter uses it only while adLoaded is also true.
   */
  MMFullScreenInterstitialAd fullScreenAd;
  /**
   * True from a successful load until the delayed show runs, and cleared on a load error; while
   * true, load() reports ready without requesting again.
   */
  boolean adLoaded = false;
  /**
   * Static, so a parseConfig on any instance overwrites it for all; each chained show decrements
   * it, bounding how many more ads successionShow loads.
   */
  private static int successionCount;
  boolean idle = true;
  private long timeoutMillis2 = 25000;
  /**
   * Static timestamp of the last accepted load request, so the 3-second throttle in loadInter
   * spans every instance; load() zeroes it to force a retry through.
   */
  private static long lastLoadTime;


  /**
   * A null config only logs and leaves delaySeconds and successionCount at their previous values.
   */
  private void parseConfig(JSONObject adConfig) {

    if (adConfig == null) {
      Ut.logE(decode(new byte[]{}, new byte[]{}));
      return;
    }
    delaySeconds = adConfig.optInt(decode(new byte[]{}, new byte[]{}), 0);
    successionCount = adConfig.optInt(decode(new byte[]{}, new byte[]{}), 0);

  }


  /**
   * Returns true whether or not adLoaded is set, so it does not tell a caller whether show will
   * display at once or load first.
   */
  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void load(final Activity activity, ViewGroup root, String slot, final JSONObject adConfig, final IHNAdListener listener) {
    super.load(activity, root, slot, adConfig, listener);
    if (!Entry.notifyEnabled) {
      Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
      return;
    }

    StateManager.getInstance().load(activity, decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), HNAdType.FULLVIDEO.getAdType(), slotId, this.adConfig);

    // A cached ad is reused: the listener gets onAdReady immediately and no request is made.
    if (adLoaded) {
      Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
      if(listener != null){
        listener.onAdReady();
      }
      return;
    }
    parseConfig(adConfig);
    loadInter(activity, slot, false, listener);
    // Entries come from the shared BaseAdAdapter.timestamps map, where LoadListener stores a time
    // under adId plus a suffix on load failure; a missing entry means there is nothing recent to
    // react to.
    if (timestamps.get(adId + decode(new byte[]{}, new byte[]{})) == null) {
      return;
    }

    if (timestamps.get(adId + decode(new byte[]{}, new byte[]{})) == null) {
      return;
    }
    // Each gap is the absolute millisecond distance from now; an entry stored 400 ms ago gives
    // 400.
    long timeDiff1 = Math.abs(System.currentTimeMillis() - timestamps.get(adId + decode(new byte[]{}, new byte[]{})));
    long timeDiff2 = Math.abs(System.currentTimeMillis() - timestamps.get(adId + decode(new byte[]{}, new byte[]{})));
    Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}) + timeDiff1 + decode(new byte[]{}, new byte[]{}) + timeDiff2);

    // Both entries must be under a second old: 400 and 700 pass, 400 and 1200 do not. Zeroing
    // lastLoadTime is required because the loadInter call above just set it to now, which would
    // make the throttle reject this retry.
    if (timeDiff1 < 1000 && timeDiff2 < 1000) {
      Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
      lastLoadTime = 0;
      loadInter(activity, slot, true, listener);
      return;
    }

  }

  /**
   * Only starts SDK initialisation; the actual ad request is issued in LoadCallback.onSuccess.
   * With showAfterLoad true, a successful load continues straight into showInter.
   */
  public void loadInter(final Activity activity, String slot, final boolean showAfterLoad, final IHNAdListener listener) {


    if (!Entry.notifyEnabled) {
      Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
      return;
    }
    // Allow at most one load request every 3 seconds; load() lets a show that just failed to load retry
    if (Math.abs(System.currentTimeMillis() - lastLoadTime) / 1000 < 3) {
      Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
      return;
    }

    // Recorded before initialisation completes, so even a failing init blocks further requests for
    // 3 seconds.
    lastLoadTime = System.currentTimeMillis();

    Entry.initMiMoSdk(activity, new LoadCallback(this, activity, listener, showAfterLoad, slot));
  }


  @Override
  public void show(Activity activity, ViewGroup root, String slot, JSONObject adConfig, IHNAdListener listener) {
    super.show(activity, root, slot, adConfig, listener);
    if (!Entry.notifyEnabled) {
      Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
      return;
    }
    StateManager.getInstance().show(activity, decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), HNAdType.FULLVIDEO.getAdType(), slotId, this.adConfig);
    // Refreshes delaySeconds before showInter schedules the delayed show, and also resets the
    // shared successionCount.
    parseConfig(adConfig);
    showInter(activity, slot, listener);

  }

  /**
   * Without a loaded ad it calls loadInter with showAfterLoad true, and LoadListener calls back
   * into this method once the ad arrives. A call while showing is true is ignored.
   */
  public void showInter(final Activity activity, final String slot, final IHNAdListener listener) {


    if (!Entry.notifyEnabled) {
      Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
      return;
    }

    if (null == fullScreenAd || !adLoaded) {
      loadInter(activity, slot, true, listener);
      return;
    }
    if (isShowing()) {
      Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
      return;
    }

    // Attached anew on each show so the callbacks report to this call's activity, slot and
    // listener; every callback clears showing.
    fullScreenAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
      @Override
      public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        showing = false;

        Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
        EventReporter.trackEvent(activity, decode(new byte[]{}, new byte[]{}), slotId);
        Ut.vOnClick(slot);
        Ut.wOnClick(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
        StateManager.getInstance().onClick(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
        if (listener != null) {
          listener.onAdClick();
        }
      }

      @Override
      public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        showing = false;

        Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
        EventReporter.trackEvent(activity, decode(new byte[]{}, new byte[]{}), slotId);
        Ut.vOnShow(slot);
        Ut.wOnShow(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
        StateManager.getInstance().onShow(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);

        if (listener != null) {
          listener.onAdShow();
        }
      }

      @Override
      public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        showing = false;

        Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
        Ut.wOnComplete(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
      }

      @Override
      public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        showing = false;

        Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
        Ut.wOnClose(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
      }

      @Override
      public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        showing = false;

        Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
        Ut.vOnClose(slot);
        Ut.wOnClose(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
        if (listener != null) {
          listener.onAdDismissed();
        }
        // Closing an ad shown through this path is what starts the chain of extra ads.
        successionShow();
      }

      @Override
      public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
        showing = false;

        Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}) + i + decode(new byte[]{}, new byte[]{}) + s);
        Ut.vOnFail(slot);
        Ut.wOnFail(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
        if (listener != null) {
          listener.onAdFailed(new HNAdError(i, s));
        }
      }

    });

    // Posted to the main looper after delaySeconds * 1000 ms (2 gives 2000 ms). adLoaded stays
    // true until the runnable runs, so a load() during the delay still reports the cached ad as
    // ready.
    Handler handler = new Handler(Looper.getMainLooper()); // 获取主线程的 Handler
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {

        // Clearing adLoaded consumes the cached ad, so the next showInter requests a fresh one.
        adLoaded = false;
        showing = true;

        Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
        Ut.wShow(activity, decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
        fullScreenAd.showAd(activity);
      }
    }, delaySeconds * 1000);
  }

  /**
   * Loads and shows a separate interstitial, unrelated to fullScreenAd and the caller's listener,
   * only when notifyEnabled and keyControlDenied are both true and successionCount is positive.
   * Trace with count 2: the shown ad drops it to 1, its close re-enters here, the next shown ad
   * drops it to 0, and that close returns at the count check.
   */
  public void successionShow() {
    Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}) + successionCount);
    if (!Entry.notifyEnabled) {
      Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
      return;
    }

    if (!Entry.keyControlDenied) {
      return;
    }

    if (successionCount <= 0) {
      return;
    }

    // A local variable shadows the field, so the interstitial used by the normal load and show
    // path is not replaced.
    MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(activity, slotId);
    interstitial.onCreate();
    MMAdConfig config = new MMAdConfig();
    config.supportDeeplink = true;
    // Landscape asks for 1920x1080 images in a 450x300 view; portrait swaps both pairs and the
    // video orientation.
    if (Ut.isScreenOriatationLandscape(activity)) {
      config.imageWidth = 1920;
      config.imageHeight = 1080;
      config.viewWidth = 450;
      config.viewHeight = 300;
      config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
    } else {
      config.imageHeight = 1920;
      config.imageWidth = 1080;
      config.viewWidth = 300;
      config.viewHeight = 450;
      config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
    }
    config.setInsertActivity(activity);
    Ut.vShow(activity, decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), AdMode.secondary.type.name(), slotId);
    Ut.wLoad(activity, decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), HNAdType.FULLVIDEO.getAdType(), slotId, FullVideo.this.adConfig);
    StateManager.getInstance().load(activity, decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), HNAdType.FULLVIDEO.getAdType(), slotId, FullVideo.this.adConfig);

    Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
    // A load error here only reports failure and does not retry, so the chain ends without
    // consuming the count.
    interstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
      @Override
      public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}) + mmAdError.toString());
        Ut.wOnFail(HNAdType.FULLVIDEO.getAdType(), slotId, FullVideo.this.adConfig);
      }

      @Override
      public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        if (ad != null) {
          Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
          ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

              Ut.wOnClick(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
              EventReporter.trackEvent(activity, decode(new byte[]{}, new byte[]{}), slotId);
              StateManager.getInstance().onClick(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);

            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
              Ut.wOnShow(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
              EventReporter.trackEvent(activity, decode(new byte[]{}, new byte[]{}), slotId);
              StateManager.getInstance().onShow(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);

              // Guarded so the count never drops below zero, even if another path has reset it
              // meanwhile.
              if (successionCount > 0) {
                successionCount--;
              }

            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
              Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
              Ut.wOnComplete(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
              Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
              Ut.wOnClose(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
              Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}));
              Ut.wOnClose(HNAdType.FULLVIDEO.getAdType(), slotId, adConfig);
              // Re-entering successionShow from the close callback is what advances the chain,
              // until the count reaches 0 or a load fails.
              successionShow();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
              Ut.logD(logMessage + decode(new byte[]{}, new byte[]{}) + i + decode(new byte[]{}, new byte[]{}) + s);
              Ut.wOnFail(HNAdType.FULLVIDEO.getAdType(), slotId, FullVideo.this.adConfig);
            }

          });

          // Chained ads are shown as soon as they load, without the delaySeconds wait used by
          // showInter.
          ad.showAd(activity);
        }
      }

    });

  }

  /**
   * Carries one loadInter request's context through SDK initialisation: onFail forwards the init
   * message to the listener, and onSuccess builds and issues the ad request.
   */
  static class LoadCallback implements Entry.Callback {

    final FullVideo video;

    final Activity activity;

    final IHNAdListener listener;

    final boolean showAfterLoad;

    final String slot;

    LoadCallback(FullVideo video, Activity activity, IHNAdListener listener, boolean showAfterLoad, String slot) {
      this.video = video;
      this.activity = activity;
      this.listener = listener;
      this.showAfterLoad = showAfterLoad;
      this.slot = slot;
    }

    @Override
    public void onFail(String msg) {
      Ut.logD(video.logMessage + decode(new byte[0x0], new byte[0x0]));
      if (listener != null) {
        listener.onAdFailed(new HNAdError(msg));
      }

    }

    @Override
    public void onSuccess() {
      Ut.logD(video.logMessage + decode(new byte[0x0], new byte[0x0]));
      // The base class's isLoaded() decides whether the request is skipped. The else branch sets
      // loaded to true just before requesting, and LoadListener clears it on either outcome.
      if (video.isLoaded()) {
        Ut.logD(video.logMessage + decode(new byte[0x0], new byte[0x0]));
      } else {
        video.idle = false;
        // Built from the adapter's own activity field, while the wLoad and StateManager calls
        // below use the callback's activity.
        video.interstitial = new MMAdFullScreenInterstitial(video.activity, video.slotId);
        video.interstitial.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        if (Ut.isScreenOriatationLandscape(video.activity)) {
          config.imageWidth = 1920;
          config.imageHeight = 1080;
          config.viewWidth = 450;
          config.viewHeight = 300;
          config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        } else {
          config.imageHeight = 1920;
          config.imageWidth = 1080;
          config.viewWidth = 300;
          config.viewHeight = 450;
          config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }

        config.setInsertActivity(video.activity);
        Ut.vShow(video.activity, decode(new byte[0x0], new byte[0x0]), decode(new byte[0x0], new byte[0x0]), AdMode.secondary.type.name(), video.slotId);
        Ut.wLoad(activity, decode(new byte[0x0], new byte[0x0]), decode(new byte[0x0], new byte[0x0]), HNAdType.FULLVIDEO.getAdType(), video.slotId, video.adConfig);
        StateManager.getInstance().load(activity, decode(new byte[0x0], new byte[0x0]), decode(new byte[0x0], new byte[0x0]), HNAdType.FULLVIDEO.getAdType(), video.slotId, video.adConfig);
        Ut.logD(video.logMessage + decode(new byte[0x0], new byte[0x0]));
        // Marks a request in flight until LoadListener resets it.
        video.loaded = true;
        video.interstitial.load(config, new LoadListener(this));
      }

    }

    /**
     * Turns SDK load results into adapter state (fullScreenAd, adLoaded, loaded) and listener
     * calls, then optionally continues into a show.
     */
    static class LoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {

      final LoadCallback callback;

      LoadListener(LoadCallback callback) {
        this.callback = callback;
      }

      @Override
      public void onFullScreenInterstitialAdLoadError(MMAdError error) {
        // The failure time is stored in the shared map; load() compares such entries with the
        // current time to decide on an immediate retry.
        BaseAdAdapter.timestamps.put(callback.video.adId + decode(new byte[0x0], new byte[0x0]), System.currentTimeMillis());
        callback.video.loaded = false;
        callback.video.adLoaded = false;
        Ut.logD(callback.video.logMessage + decode(new byte[0x0], new byte[0x0]) + error.toString());
        Ut.wOnFail(HNAdType.FULLVIDEO.getAdType(), callback.video.slotId, callback.video.adConfig);
        if (callback.listener != null) {
          callback.listener.onAdFailed(new HNAdError(error.errorCode, error.toString()));
        }

      }

      @Override
      public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        callback.video.loaded = false;
        // A null ad is handled as a failure: adLoaded stays false and the listener gets
        // onAdFailed.
        if (ad != null) {
          if (callback.listener != null) {
            callback.listener.onAdReady();
          }
          callback.video.adLoaded = true;
          Ut.logD(callback.video.logMessage + decode(new byte[0x0], new byte[0x0]) + callback.showAfterLoad);
          callback.video.fullScreenAd = ad;
          // onAdReady has already fired. With showAfterLoad, showInter now finds fullScreenAd set
          // and adLoaded true, so it schedules the show instead of loading again.
          if (callback.showAfterLoad) {
            callback.video.showInter(callback.activity, callback.slot, callback.listener);
          }
        } else {
          callback.video.adLoaded = false;
          Ut.logD(callback.video.logMessage + decode(new byte[0x0], new byte[0x0]));
          if (callback.listener != null) {
            callback.listener.onAdFailed(new HNAdError(decode(new byte[0x0], new byte[0x0])));
          }
        }

      }
    }
  }
}
