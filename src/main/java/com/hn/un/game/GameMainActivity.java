/*
 * Runs the game's main screen on top of GameWebActivity and connects it to the HN union SDK and to
 * nine HNAd slots: a banner, three interstitials, two reward videos, a full-screen video and two
 * feeds. onCreate stores the instance in a static field, asks the SDK for custom data that
 * overrides the AD_n percentages and timings, creates the ads, and logs in. Every static helper
 * reaches the ads through that field. Game scenes arrive through onHandleInGame, which rolls
 * randomSuccessRate against those settings to pick ads, and a main-looper Handler keeps retrying
 * interstitial 3 while the game runs. Reward outcomes go to the inherited onRewarded, the back key
 * may play the second reward video before quitting through the SDK, and most lifecycle callbacks
 * are forwarded to the SDK and to every created ad.
 */
package com.hn.un.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most ad state is static or reached through the static instance field, so the helpers below can
 * be called without a reference to the activity. Only one live instance is expected at a time.
 */
public class GameMainActivity extends GameWebActivity {

    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Set in onCreate and not cleared in onDestroy. Every static helper dereferences it without a
     * null check, so none of them may run before onCreate has assigned it.
     */
    public static GameMainActivity mGameMainActivity;
    /**
     * These are the times in milliseconds of the last accepted showRewardVideoAd,
     * showRewardVideoAd2 and showFullVideoAd calls, each with its own stamp. Zero means no call
     * yet, which lets the first call through the 3000 ms throttle unconditionally.
     */
    private static long mRewardVideoTime = 0;
    private static long mRewardVideoTime2 = 0;
    private static long mFullVideoTime = 0;

    private static final String SUB_PKG = ".tf2";

    private static boolean isTf2(Context context) {
        if (context == null) {
            return false;
        }
        if (context.getPackageName().contains(SUB_PKG)) {
            return true;
        }
        return false;
    }

    /**
     * Each slot is created once in initAd and then driven by the static show, load and set
     * helpers. The lifecycle overrides forward to every slot that is not null.
     */
    private HNAd bannerAd;
    private HNAd interstitialAd;
    private HNAd interstitialAd2;
    private HNAd interstitialAd3;
    private HNAd rewardVideoAd;
    private HNAd rewardVideoAd2;
    private HNAd fullVideoAd;
    private HNAd feedAd;
    private HNAd feedAd2;


    /**
     * Shared by all three interstitials. Any of their onAdShow sets it, and any onAdFailed or
     * onAdDismissed clears it. Each showInterstitialAd variant returns early while it is set, so
     * no new interstitial is requested over one already marked as showing.
     */
    private boolean isShowInter;
    /**
     * 是否展示feed
     */
    private boolean mFeedIsShow;
    /**
     * Last requested visibility of the second feed. The feed's onAdReady reapplies it, and its
     * onAdDismissed resets it to false.
     */
    private boolean mFeedIsShow2;
    /**
     * Last requested banner visibility. onAdReady reapplies it, so a banner hidden while it was
     * still loading stays hidden once ready. Dismissal sets it to false.
     */
    private boolean mBannerIsShow;
    /**
     * True from a reward video's showAd until it is dismissed or fails.
     */
    private boolean mRewardIsShow;

    private boolean showInterOrFullVideo;
    /**
     * Holds the isInGame value of the last GameRun event. The interstitial-3 handler reads it on
     * each tick and stops rescheduling once it is false.
     */
    private static boolean inGame = false;


    /**
     * Order matters here. The static field is assigned before login, which reads it. The SDK's
     * onMainActivityCreate runs before the other SDK calls. The custom-data listener only rewrites
     * AD_n fields, so any ad decision taken before it answers uses the defaults declared below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameMainActivity = this;
        HNCUnionSDK.onMainActivityCreate(this);
        // Expects JSON such as
        // {"customEvents":[{"eventId":"AD_3","eventSwitch":true,"eventValue":"60"}]}. That example
        // sets AD_3_VALUE to 60, which makes the interstitial-3 period 60 seconds instead of 120.
        requestCustomData(this, new IHNCustomListener() {
            @Override
            public void onSuccess(String str) {
                Log.i(TAG, "custom data str : " + str);
                // Null or empty data leaves every AD_n at its current value.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray customEvents = jsonObject.optJSONArray("customEvents");
                    if (customEvents != null) {
                        // Entries are applied in array order, so a later entry with the same
                        // eventId overwrites an earlier one. Ids not matched by any case fall to
                        // default and are ignored. getJSONObject throws if an element is not an
                        // object, which ends the loop through the catch below.
                        for (int i = 0; i < customEvents.length(); i++) {
                            JSONObject eventObj = customEvents.getJSONObject(i);
                            // optBoolean yields false when eventSwitch is missing or not a
                            // boolean, so such an entry changes nothing apart from the AD_3 floor
                            // below.
                            boolean eventSwitch = eventObj.optBoolean(EVENT_SWITCH);
                            switch (eventObj.optString(EVENT_ID)) {
                                case AD_0:
                                    if (eventSwitch) {
                                        // When eventValue is absent, the current value is used as
                                        // its own default, so parsing leaves the field unchanged.
                                        // A non-numeric value makes parseInt throw; the outer
                                        // catch only logs it, and every later entry is then
                                        // skipped.
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_0_VALUE));
                                        AD_0_VALUE = Integer.parseInt(valueStr);
                                    }
                                    break;
                                case AD_1:
                                    if (eventSwitch) {
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_1_VALUE));
                                        AD_1_VALUE = Integer.parseInt(valueStr);
                                    }
                                    break;
                                case AD_2:
                                    if (eventSwitch) {
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_2_VALUE));
                                        AD_2_VALUE = Integer.parseInt(valueStr);
                                    }
                                    break;
                                case AD_3:
                                    if (eventSwitch) {
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_3_VALUE));
                                        AD_3_VALUE = Integer.parseInt(valueStr);
                                    }
                                    // This check runs whether or not the switch is on. A zero or
                                    // negative period would make sendEmptyMessageDelayed fire
                                    // immediately on every tick, so such a value is raised back to
                                    // 120 seconds.
                                    if (AD_3_VALUE <= 0) {
                                        AD_3_VALUE = 120;
                                    }
                                    break;
                                case AD_4:
                                    if (eventSwitch) {
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_4_VALUE));
                                        AD_4_VALUE = Integer.parseInt(valueStr);
                                    }
                                    break;
                                case AD_5:
                                    if (eventSwitch) {
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_5_VALUE));
                                        AD_5_VALUE = Integer.parseInt(valueStr);
                                    }
                                    break;
                                case AD_6:
                                    if (eventSwitch) {
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_6_VALUE));
                                        AD_6_VALUE = Integer.parseInt(valueStr);
                                    }
                                    break;
                                case AD_7:
                                    if (eventSwitch) {
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_7_VALUE));
                                        AD_7_VALUE = Integer.parseInt(valueStr);
                                    }
                                    break;
                                case AD_8:
                                    if (eventSwitch) {
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_8_VALUE));
                                        AD_8_VALUE = Integer.parseInt(valueStr);
                                    }
                                    break;
                                case AD_9:
                                    if (eventSwitch) {
                                        String valueStr = eventObj.optString(EVENT_VALUE, String.valueOf(AD_9_VALUE));
                                        AD_9_VALUE = Integer.parseInt(valueStr);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                } catch (Exception e) {
                    // A parse failure keeps whatever AD_n values were already applied before it;
                    // nothing is rolled back.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
        initAd();
        login();
    }

    /**
     * These are the keys read from each customEvents entry.
     */
    private static final String EVENT_ID = "eventId";
    private static final String EVENT_SWITCH = "eventSwitch";
    private static final String EVENT_VALUE = "eventValue";
    /**
     * Each AD_n string is an eventId in the custom data, and the matching AD_n_VALUE is its
     * setting. Instance fields such as this one return to their defaults with each new activity,
     * while the static ones keep the last applied value for the life of the process. AD_0 is the
     * percent chance that setting, Sf and SB show the full-screen video instead of the first
     * interstitial.
     */
    private final String AD_0 = "AD_0";
    private int AD_0_VALUE = 20;
    /**
     * This is the percent chance that the SL scene shows interstitial 3.
     */
    private final String AD_1 = "AD_1";
    private int AD_1_VALUE = 30;
    /**
     * This is the percent chance per interstitial-3 tick that interstitial 3 is tried.
     */
    private final String AD_2 = "AD_2";
    private static int AD_2_VALUE = 30;
    /**
     * This is the interstitial-3 tick period in seconds, multiplied by 1000 when scheduled: 120
     * gives 120000 ms. Custom data can never leave it at zero or below.
     */
    private final String AD_3 = "AD_3";
    private static int AD_3_VALUE = 120;
    private final String AD_4 = "AD_4";
    public static int AD_4_VALUE = 30;
    /**
     * This is the percent chance of interstitial 2 in the huoqujb, wxdudang and GameRun scenes.
     */
    private final String AD_5 = "AD_5";
    public static int AD_5_VALUE = 30;
    /**
     * This is the percent chance of interstitial 2 in the Sp scene.
     */
    private final String AD_6 = "AD_6";
    private int AD_6_VALUE = 30;
    /**
     * This is the percent chance that the xuanguan and huoqujb scenes show the first feed.
     */
    private final String AD_7 = "AD_7";
    private static int AD_7_VALUE = 10;
    /**
     * This is the percent chance that a back-key press tries the second reward video before
     * quitting.
     */
    private final String AD_8 = "AD_8";
    private int AD_8_VALUE = 5;
    /**
     * Any nonzero value turns the banner, both feeds, all three interstitials and the full-screen
     * video helpers into no-ops. The reward-video helpers do not check it.
     */
    private final String AD_9 = "AD_9";
    private static int AD_9_VALUE = 0;

    /**
     * Treats successRate as a percentage. Math.random()*100+1 lies in [1,101), so after the cast
     * randomNumber is 1 to 100 with equal odds. A rate of 30 succeeds on draws 1 to 30, about 30%
     * of calls. A rate of 100 always succeeds, and 0, a negative rate or any rate above 100 fails
     * without drawing.
     */
    static boolean randomSuccessRate(int successRate) {
        if (successRate > 0 && successRate <= 100) {
            int randomNumber = (int) (Math.random() * 100 + 1);
            Ut.logD("传入的成功概率是：" + successRate + ", 算是的结果为：" + randomNumber);
            return successRate >= randomNumber;
        }
        return false;
    }

    /**
     * Passes through to the SDK. The answer arrives on the listener's onSuccess or onFail.
     */
    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        HNCUnionSDK.requestCustomData(activity, listener);
    }

    /**
     * Each slot is created only while still null, so a repeated call keeps the existing ads. The
     * interstitials and the video ads start loading at once and reload after each dismissal. The
     * banner and both feeds are only created here and make their first request when setBannerShow
     * or setFeedShow is asked to show them.
     */
    public void initAd() {
        if (bannerAd == null) {
            bannerAd = new HNAd(this, new IHNAdListener(){

                // Counts failure retries over this listener's lifetime. It is never reset, so
                // failures trigger at most six delayed retries in total.
                private int reload;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                    if (reload < 6) {
                        reload++;
                        // After 15 s, retries through setBannerShow(true). That call also sets the
                        // desired state back to shown and calls loadBanner when the banner is not
                        // ready.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setBannerShow(true);
                            }
                        }, 15000);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Applies the visibility last requested rather than always showing, so a hide
                    // issued during loading is respected.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                    // A click schedules the banner to be shown again 15 s later without counting
                    // against the retry limit.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow(true);
                        }
                    }, 15000);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    // Dismissal records the banner as hidden, then the posted runnable shows it
                    // again after 15 s.
                    mBannerIsShow = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBannerShow(true);
                        }
                    }, 15000);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
        if (interstitialAd == null) {
            interstitialAd = new HNAd(this, new IHNAdListener(){
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                    // Blocks all three show helpers until this ad fails or is dismissed.
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                    // Clearing the flag on failure lets the next show call try again; without it,
                    // one failed ad would block every interstitial.
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    // Clears the shared flag, then loads the next ad in the same slot so a later
                    // showInterstitialAd can find it ready.
                    isShowInter = false;
                    if (interstitialAd != null) {
                        interstitialAd.loadAd("YOUR_INTERSTITIAL_AD_ID");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd.loadAd("YOUR_INTERSTITIAL_AD_ID");
        }
        if (interstitialAd2 == null) {
            // Same pattern as the first interstitial, with its own slot id. It shares the
            // isShowInter flag, so one showing interstitial blocks the other two.
            interstitialAd2 = new HNAd(this, new IHNAdListener(){
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial2 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial2 onAdFailed: " + error.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial2 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd2 != null) {
                        interstitialAd2.loadAd("YOUR_INTERSTITIAL_AD_ID_2");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial2 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd2.loadAd("YOUR_INTERSTITIAL_AD_ID_2");
        }
        if (interstitialAd3 == null) {
            // Interstitial 3 is used by the SL scene and by the periodic handler. It shares the
            // same show flag and reload-on-dismiss pattern.
            interstitialAd3 = new HNAd(this, new IHNAdListener(){
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial3 onAdShow");
                    isShowInter = true;
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "interstitial3 onAdFailed: " + error.toString());
                    isShowInter = false;
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial3 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial3 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial3 onAdDismissed");
                    isShowInter = false;
                    if (interstitialAd3 != null) {
                        interstitialAd3.loadAd("YOUR_INTERSTITIAL_AD_ID_3");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial3 onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd3.loadAd("YOUR_INTERSTITIAL_AD_ID_3");
        }
        if (rewardVideoAd == null) {
            rewardVideoAd = new HNAd(this, new IHNAdListener(){

                // Set by onAdReward and read once at dismissal, then cleared, so a later video
                // that ends without a reward callback reports false.
                private boolean isReward;

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    // A video that fails to play earns no reward; a failed load was answered already.
                    if (mRewardIsShow) {
                        mRewardIsShow = false;
                        onRewarded(false);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // The show flag is cleared first so that an onAdFailed arriving after
                    // dismissal reports nothing further. The slot reloads before the result is
                    // reported, so a caller reacting to onRewarded may already find the next load
                    // underway.
                    mRewardIsShow = false;
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd("YOUR_REWARD_VIDEO_AD_ID");
                    }
                    onRewarded(isReward);
                    isReward = false;

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // This only marks the reward. Payout waits for onAdDismissed, so closing the
                    // video after this callback still reports true.
                    isReward = true;
                }
            }, HNAdType.REWARDVIDEO);
            rewardVideoAd.loadAd("YOUR_REWARD_VIDEO_AD_ID");
        }
        if (rewardVideoAd2 == null) {
            // The second reward video is only reached from the back key. Its reward callback is
            // not reported anywhere, and dismissing it always leads into exitGame.
            rewardVideoAd2 = new HNAd(this, new IHNAdListener(){

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "rewardVideo2 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo2 onAdDismissed");
                    if (rewardVideoAd2 != null) {
                        rewardVideoAd2.loadAd("YOUR_REWARD_VIDEO_AD_ID_2");
                    }
                    // Whether the video was watched to the end or not, closing it starts the SDK
                    // quit flow.
                    exitGame();
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo2 onAdReward");
                }
            }, HNAdType.REWARDVIDEO);
            rewardVideoAd2.loadAd("YOUR_REWARD_VIDEO_AD_ID_2");
        }
        if (fullVideoAd == null) {
            // The full-screen video preloads here and reloads after each dismissal. Its failures
            // are only logged, so showFullVideoAd retries loading on its next call.
            fullVideoAd = new HNAd(this, new IHNAdListener() {

                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("YOUR_FULL_VIDEO_AD_ID");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);
            fullVideoAd.loadAd("YOUR_FULL_VIDEO_AD_ID");
        }
        if (feedAd == null) {
            feedAd = new HNAd(this, new IHNAdListener(){
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Reapplies the last requested visibility once the ad is ready. This is how a
                    // setFeedShow(true) that had to load finally makes the feed visible.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    // Dismissal only records the feed as hidden. Unlike the banner, nothing
                    // schedules it to return.
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }
        if (feedAd2 == null) {
            feedAd2 = new HNAd(this, new IHNAdListener(){
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG, "feed2 onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed2 onAdReady");
                    // Reapplies the second feed's last requested visibility once it is ready.
                    setFeedShow2(mFeedIsShow2);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");
                    mFeedIsShow2 = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed2 onAdReward");
                }
            }, HNAdType.FEED);
        }
    }

    /**
     * This is the what-code of the only message mHandler acts on. GameRun uses it to schedule
     * ticks, and GameRun and onDestroy use it to cancel them.
     */
    private static final int SHOW_IN3_TAG = 10065;
    // Periodically tries interstitial 3 while the game is running
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {

        // Each tick does one of two things. While inGame is true, it tries interstitial 3 with
        // AD_2_VALUE percent chance and schedules the next tick AD_3_VALUE seconds later. Once
        // inGame is false, it logs and does not reschedule, so the chain ends. With the defaults,
        // a 30% attempt happens every 120 s.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_IN3_TAG) {
                if (inGame) {
                    if (randomSuccessRate(AD_2_VALUE)) {
                        showInterstitialAd3();
                    }
                    // AD_3_VALUE is read at each scheduling, so a change from custom data takes
                    // effect from the next tick onward.
                    mHandler.sendEmptyMessageDelayed(SHOW_IN3_TAG, AD_3_VALUE * 1000);
                } else {
                    Ut.logE("int3 die.");
                }
            }
        }
    };

    /**
     * Maps the scene string adStr to ads after the superclass has handled it. For most keys only
     * isInGame true triggers ads. Apart from GameRun, the false branch at most hides the first
     * feed. Unknown keys do nothing here.
     */
    @Override
    public void onHandleInGame(String adStr, boolean isInGame) {
        super.onHandleInGame(adStr, isInGame);
        if ("SL".equals(adStr)) {
            if (isInGame) {
                // SL always asks for the banner and then rolls AD_1_VALUE for interstitial 3.
                setBannerShow(true);
                if (randomSuccessRate(AD_1_VALUE)) {
                    showInterstitialAd3();
                }
            }
        } else if ("Sp".equals(adStr)) {
            if (isInGame) {
                // Sp rolls AD_6_VALUE for interstitial 2 and always asks for the second feed.
                if (randomSuccessRate(AD_6_VALUE)) {
                    showInterstitialAd2();
                }
                setFeedShow2(true);
            }
        } else if ("xuanguan".equals(adStr)) {
            if (isInGame) {
                // xuanguan shows the first feed only on an AD_7_VALUE roll but always asks for the
                // second feed. Leaving the scene hides only the first feed.
                if (randomSuccessRate(AD_7_VALUE)) {
                    setFeedShow(true);
                }
                setFeedShow2(true);
            } else {
                setFeedShow(false);
            }
        } else if ("huoqujb".equals(adStr)) {
            if (isInGame) {
                // huoqujb makes two independent rolls: AD_5_VALUE for interstitial 2 and
                // AD_7_VALUE for the first feed.
                if (randomSuccessRate(AD_5_VALUE)) {
                    showInterstitialAd2();
                }
                if (randomSuccessRate(AD_7_VALUE)) {
                    setFeedShow(true);
                }
            } else {
                setFeedShow(false);
            }
        } else if ("setting".equals(adStr)) {
            if (isInGame) {
                // With AD_0_VALUE percent chance this shows the full-screen video, otherwise the
                // first interstitial; the default 20 gives about one full video in five. Either
                // attempt can still be skipped, by the 3000 ms throttle or by isShowInter.
                if (randomSuccessRate(AD_0_VALUE)) {
                    showFullVideoAd();
                } else {
                    showInterstitialAd();
                }
            }
        } else if ("Sf".equals(adStr)) {
            if (isInGame) {
                if (randomSuccessRate(AD_0_VALUE)) {
                    showFullVideoAd();
                } else {
                    showInterstitialAd();
                }
                // Sf and SB behave like setting, then also ask for the first feed. Leaving either
                // scene hides it.
                setFeedShow(true);
            } else {
                setFeedShow(false);
            }
        } else if ("SB".equals(adStr)) {
            if (isInGame) {
                if (randomSuccessRate(AD_0_VALUE)) {
                    showFullVideoAd();
                } else {
                    showInterstitialAd();
                }
                setFeedShow(true);
            } else {
                setFeedShow(false);
            }
        } else if ("wxdudang".equals(adStr)) {
            if (isInGame) {
                if (randomSuccessRate(AD_5_VALUE)) {
                    showInterstitialAd2();
                }
            }
        } else if ("GameRun".equals(adStr)) {
            // inGame is written before the chain is scheduled, so the first tick already sees the
            // new value.
            inGame = isInGame;
            if (isInGame) {
                setFeedShow2(true);
                if (randomSuccessRate(AD_5_VALUE)) {
                    showInterstitialAd2();
                }
                // This starts the interstitial-3 chain, replacing one already running. The first
                // attempt is one full period after the game starts, not immediately.
                mHandler.removeMessages(SHOW_IN3_TAG);
                mHandler.sendEmptyMessageDelayed(SHOW_IN3_TAG, AD_3_VALUE * 1000);
            } else {
                // Leaving the game cancels the pending tick. Because inGame is already false, a
                // tick that was already being handled would not reschedule either.
                mHandler.removeMessages(SHOW_IN3_TAG);
            }
        }
    }

    /**
     * 加载feed广告
     */
    public static void loadFeedAd() {
        // Any nonzero AD_9_VALUE makes this a no-op, as in every banner, feed, interstitial and
        // full-video helper.
        Log.i(TAG, "加载feed广告----" + ">");
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        if (mGameMainActivity.feedAd != null) {
            // Requests the feed with showAd rather than loadAd. When the ad reports ready, its
            // onAdReady calls setFeedShow with the stored flag.
            mGameMainActivity.feedAd.showAd("YOUR_FEED_AD_ID");
        }
    }

    /**
     * 加载feed广告2
     */
    public static void loadFeedAd2() {
        Log.i(TAG, "加载feed广告2" + "---->");
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        if (mGameMainActivity.feedAd2 != null) {
            mGameMainActivity.feedAd2.showAd("YOUR_FEED_AD_ID_2");
        }
    }

    /**
     * 设置feed广告visibility
     */
    public static void setFeedShow(boolean isShow) {
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        // The flag is stored before the readiness check so the ready callback can apply it later.
        // For example, setFeedShow(true) with nothing ready calls loadFeedAd, and the later
        // onAdReady calls setFeedShow(true) again, which now finds the ad ready and makes it
        // visible.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告" + "Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }

    /**
     * 设置feed广告2 visibility
     */
    public static void setFeedShow2(boolean isShow) {
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        // Same flow as setFeedShow, for the second slot and its own flag.
        mGameMainActivity.mFeedIsShow2 = isShow;
        if (mGameMainActivity.feedAd2 != null) {
            Log.i(TAG, "设置feed广告" + "2Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.feedAd2.isReady()) {
                    mGameMainActivity.feedAd2.setVisibility(true);
                } else {
                    loadFeedAd2();
                }
            } else {
                mGameMainActivity.feedAd2.setVisibility(false);
            }
        }
    }


    /**
     * 加载全屏视频广告
     */
    public static void loadFullVideoAd() {

        // Only starts a load. Showing is left to showFullVideoAd.
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告" + "---->");
            mGameMainActivity.fullVideoAd.loadAd("YOUR_FULL_VIDEO_AD_ID");
        }
    }

    /**
     * 显示全屏视频广告
     */
    public static void showFullVideoAd() {
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        // Calls within 3000 ms of the last accepted one are dropped. With mFullVideoTime at 10000,
        // a call at 12500 returns early and one at 13001 proceeds. The time is stored before the
        // readiness check, so a call that only triggers a load still starts a new window.
        long currentTime = System.currentTimeMillis();
        boolean isFiltered = (0 != mFullVideoTime)
                && (currentTime - mFullVideoTime <= 3000);
        if (isFiltered) {
            return;
        }
        mFullVideoTime = currentTime;
        if (mGameMainActivity.fullVideoAd != null) {
            if (mGameMainActivity.fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告" + "...");
                mGameMainActivity.fullVideoAd.showAd("YOUR_FULL_VIDEO_AD_ID");
            } else {
                Log.i(TAG, "full video ad is not ready");
                // When the ad is not ready, this only starts a load. The video does not appear
                // when that load finishes, because onAdReady only logs, so the next call shows it.
                mGameMainActivity.fullVideoAd.loadAd("YOUR_FULL_VIDEO_AD_ID");
            }
        }
    }

    /**
     * 加载激励视频广告
     */
    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告" + "---->");
            mGameMainActivity.rewardVideoAd.loadAd("YOUR_REWARD_VIDEO_AD_ID");
        }
    }

    public static void loadRewardVideoAd2() {
        if (mGameMainActivity.rewardVideoAd2 != null) {
            Log.i(TAG, "加载激励视频2广告" + "---->");
            mGameMainActivity.rewardVideoAd2.loadAd("YOUR_REWARD_VIDEO_AD_ID_2");
        }
    }

    /**
     * 显示激励视频广告
     */
    public static boolean showRewardVideoAd() {
        // Returns true only when showAd was called, and in that case the result comes later
        // through the listener. The throttled and not-ready paths report onRewarded(false) at
        // once. With a null slot, it returns false without calling onRewarded.
        long currentTime = System.currentTimeMillis();
        boolean isFiltered = (0 != mRewardVideoTime)
                && (currentTime - mRewardVideoTime <= 3000);
        if (isFiltered) {
            // A throttled call counts as no reward. The stamp is not updated, so the window still
            // runs from the earlier accepted call.
            mGameMainActivity.onRewarded(false);
            return false;
        }
        mRewardVideoTime = currentTime;
        if (mGameMainActivity.rewardVideoAd != null) {
            if (mGameMainActivity.rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告" + "...");
                // Set before showAd so that a failure during playback is reported as no reward by
                // the listener's onAdFailed.
                mGameMainActivity.mRewardIsShow = true;
                mGameMainActivity.rewardVideoAd.showAd("YOUR_REWARD_VIDEO_AD_ID");
                return true;
            } else {
                Log.i(TAG, "reward video ad is not ready");
                mGameMainActivity.rewardVideoAd.loadAd("YOUR_REWARD_VIDEO_AD_ID");
                mGameMainActivity.onRewarded(false);
                // The toast is posted to the main looper, so it is created on the main thread
                // whichever thread called this method.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mGameMainActivity, "暂无广告，请稍等。", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
        return false;
    }

    public static boolean showRewardVideoAd2() {
        // Uses the same 3000 ms throttle with its own stamp but reports nothing on failure. A
        // false return makes dispatchKeyEvent quit directly.
        long currentTime = System.currentTimeMillis();
        boolean isFiltered = (0 != mRewardVideoTime2)
                && (currentTime - mRewardVideoTime2 <= 3000);
        if (isFiltered) {
            return false;
        }
        mRewardVideoTime2 = currentTime;
        if (mGameMainActivity.rewardVideoAd2 != null) {
            if (mGameMainActivity.rewardVideoAd2.isReady()) {
                Log.i(TAG, "展示激励视频2广告" + "...");
                mGameMainActivity.rewardVideoAd2.showAd("YOUR_REWARD_VIDEO_AD_ID_2");
                return true;
            } else {
                Log.i(TAG, "reward video ad2 is not ready");
                mGameMainActivity.rewardVideoAd2.loadAd("YOUR_REWARD_VIDEO_AD_ID_2");
            }

        }
        return false;
    }

    /**
     * 展示插屏
     */
    public static void showInterstitialAd() {
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        // Checked before the slot, so a showing interstitial from any slot suppresses this one,
        // including its reload.
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd != null) {
            if (mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG, "展示插屏" + "---->");
                mGameMainActivity.interstitialAd.showAd("YOUR_INTERSTITIAL_AD_ID");
            } else {
                Log.i(TAG, "加载插屏" + "---->");
                // A not-ready slot only starts loading here. The ad appears on a later call, since
                // onAdReady does nothing else.
                mGameMainActivity.interstitialAd.loadAd("YOUR_INTERSTITIAL_AD_ID");
            }
        }
    }

    /**
     * 展示插屏2
     */
    public static void showInterstitialAd2() {
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        // Same gate as showInterstitialAd: skipped while any interstitial is marked as showing.
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd2 != null) {
            if (mGameMainActivity.interstitialAd2.isReady()) {
                Log.i(TAG, "展示插屏" + "2---->");
                mGameMainActivity.interstitialAd2.showAd("YOUR_INTERSTITIAL_AD_ID_2");
            } else {
                Log.i(TAG, "加载插屏" + "2---->");
                mGameMainActivity.interstitialAd2.loadAd("YOUR_INTERSTITIAL_AD_ID_2");
            }
        }
    }

    /**
     * 展示插屏3
     */
    public static void showInterstitialAd3() {
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        // Same gate for interstitial 3, which both the SL scene and the periodic tick reach.
        if (mGameMainActivity.isShowInter) {
            return;
        }
        if (mGameMainActivity.interstitialAd3 != null) {
            if (mGameMainActivity.interstitialAd3.isReady()) {
                Log.i(TAG, "展示插屏" + "3---->");
                mGameMainActivity.interstitialAd3.showAd("YOUR_INTERSTITIAL_AD_ID_3");
            } else {
                Log.i(TAG, "加载插屏" + "3---->");
                mGameMainActivity.interstitialAd3.loadAd("YOUR_INTERSTITIAL_AD_ID_3");
            }
        }
    }

    /**
     * 加载Banner
     */
    public static void loadBanner() {
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            // Requests the banner with showAd. Its onAdReady then applies mBannerIsShow through
            // setBannerShow.
            mGameMainActivity.bannerAd.showAd("YOUR_BANNER_AD_ID");
        }
    }

    public static void setBannerShow(boolean isShow) {
        if (AD_9_VALUE != 0) {
            Ut.logD("ad_9");
            return;
        }
        // Recorded first so that onAdReady can reapply it after a load. A later
        // setBannerShow(false) wins over an earlier true that is still loading.
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告" + "Visibility：" + isShow);
            if (isShow) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    mGameMainActivity.bannerAd.setVisibility(true);
                } else {
                    loadBanner();
                }
            } else {
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }

    /**
     * Starts a purchase of pay code test1 with a fresh order id. Success, failure and cancel are
     * only logged or ignored, so nothing is granted here.
     */
    public static void pay() {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");
        HNCUnionSDK.pay(mGameMainActivity, payInfo, new IHNEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Returns 22 characters: 17 from the date pattern followed by a five-digit random suffix.
     */
    public static String getOrderIdByTime() {
        // The formatter is built per call, so callers on different threads never share one
        // SimpleDateFormat instance.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom random = new SecureRandom();
        // % keeps the sign of nextInt, so the value lies in -99999..99999. The negation below
        // brings it to 0..99999, and %05d pads it to five digits. A draw of -1234567 gives -34567
        // and then 34567, and 42 prints as 00042.
        int rannum = ((random.nextInt()) % 100000);
        if (rannum < 0) {
            rannum = -rannum;
        }
        return String.format("%s%05d", sdf.format(new Date()), rannum);
    }

    /**
     * Asks the SDK for purchases that were paid but not yet delivered. Results are only logged.
     */
    public static void checkMissingOrders() {
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * Called from onCreate after the static field is set. The result is only logged here.
     */
    public static void login() {
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                if (userInfo != null) {
                    Log.i(TAG, userInfo.toString());
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userId = userInfo.getUserId();
                    }
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        String userName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * Passes the activity through to the SDK.
     */
    public static void jumpSpecialArea() {
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * Always sends the same eight keys, with no values filled in by this code.
     */
    public static void reportUserGameInfoData() {
        Map<String, String> unionGameInfo = new HashMap<String, String>();
        unionGameInfo.put("roleId", "");
        unionGameInfo.put("roleName", "");
        unionGameInfo.put("roleLevel", "");
        unionGameInfo.put("areaId", "");
        unionGameInfo.put("areaName", "");
        unionGameInfo.put("chapter", "");
        unionGameInfo.put("combatValue", "");
        unionGameInfo.put("pointValue", "");
        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, unionGameInfo);

    }

    /**
     * Reports a bare event id with no attributes or value.
     */
    public static void onEvent(String eventId) {
        HNCUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    /**
     * Attaches one fixed attribute, ss=1, to every event reported this way.
     */
    public static void onEventObject(String eventId) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("ss", "1");
        HNCUnionSDK.onEventObject(mGameMainActivity, eventId, attributes);
    }

    /**
     * Sends the numeric value with an empty attribute map.
     */
    public static void onEventValue(String eventId, int value) {
        Map<String, String> attributes = new HashMap<>();
        HNCUnionSDK.onEventValue(mGameMainActivity, eventId, attributes, value);
    }

    /**
     * A null list is ignored, and errors are only logged.
     */
    public static void querySubscriptionStatus() {
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {

            @Override
            public void onSuccess(List<EPSubscriptionInfo> subscriptionInfos) {
                if (subscriptionInfos == null) {
                    return;
                }
                for (int i = 0; i < subscriptionInfos.size(); i++) {
                    EPSubscriptionInfo subsInfo = subscriptionInfos.get(i);
                    String payCode = subsInfo.getPayCode();
                    boolean subsValid = subsInfo.isSubsValid();
                    long purchaseTime = subsInfo.getPurchaseTime();
                    long expireTime = subsInfo.getExpirationDate();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }

        });
    }

    /**
     * Same shape as querySubscriptionStatus but reads no validity flag. A null list is ignored,
     * and errors are only logged.
     */
    public static void querySubscriptionRecords() {
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {

            @Override
            public void onSuccess(List<EPSubscriptionInfo> subscriptionInfos) {
                if (subscriptionInfos == null) {
                    return;
                }
                for (int i = 0; i < subscriptionInfos.size(); i++) {
                    EPSubscriptionInfo subsInfo = subscriptionInfos.get(i);
                    String payCode = subsInfo.getPayCode();
                    long purchaseTime = subsInfo.getPurchaseTime();
                    long expireTime = subsInfo.getExpirationDate();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }

        });
    }

    /**
     * Only the back key's ACTION_DOWN is consumed; its ACTION_UP and every other key go to the
     * superclass. With the default AD_8_VALUE of 5, about one press in twenty tries the second
     * reward video, and quitting then waits for that video's dismissal. Otherwise, or when the
     * video cannot show because it is throttled or not ready, the SDK quit flow starts at once.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (randomSuccessRate(AD_8_VALUE)) {
                if (!showRewardVideoAd2()) {
                    exitGame();
                }
            } else {
                exitGame();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The SDK decides whether to leave. onQuit finishes the activity and then ends the process,
     * while onCancel leaves the game running.
     */
    private void exitGame() {
        Log.i(TAG, "调用退出接口" + "---->");
        HNCUnionSDK.quit(this, new IHNQuitResultListener() {

            @Override
            public void onQuit() {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {
            }

        });
    }

    /**
     * Each lifecycle override follows the same order: the superclass, then the SDK, then every
     * created ad in the same fixed order.
     */
    @Override
    protected void onStart() {
        super.onStart();
        HNCUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStart();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (feedAd2 != null) {
            feedAd2.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onRestart();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (feedAd2 != null) {
            feedAd2.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HNCUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onResume();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (feedAd2 != null) {
            feedAd2.onResume();
        }
    }

    /**
     * The superclass runs first here as well, before the SDK and the ads are paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HNCUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onPause();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (feedAd2 != null) {
            feedAd2.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HNCUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onStop();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (feedAd2 != null) {
            feedAd2.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The interstitial-3 tick, the SDK and every ad are torn down before super.onDestroy runs.
        mHandler.removeMessages(SHOW_IN3_TAG);
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onDestroy();
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HNCUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onNewIntent(intent);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (feedAd2 != null) {
            feedAd2.onNewIntent(intent);
        }
    }

    /**
     * Only the ads receive the bundle. The SDK gets no save call here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onSaveInstanceState(outState);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (feedAd2 != null) {
            feedAd2.onSaveInstanceState(outState);
        }
    }

    /**
     * Forwards the new configuration to the SDK and every created ad after the superclass has
     * applied it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd2 != null) {
            interstitialAd2.onConfigurationChanged(newConfig);
        }
        if (interstitialAd3 != null) {
            interstitialAd3.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd2 != null) {
            rewardVideoAd2.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (feedAd2 != null) {
            feedAd2.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Only the SDK receives activity results and permission results; the ads do not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HNCUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HNCUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Returns "" when context is null, metaName is empty, or any step throws. It returns
     * defaultValue when the entry is missing or is an empty string, and otherwise returns the
     * entry converted with String.valueOf, so a number or boolean in the manifest comes back as
     * its text.
     */
    public static String getMetaDataFromApplication(Context context, String metaName, String defaultValue) {
        String metaData = "";
        if (context == null || TextUtils.isEmpty(metaName)) {
            return metaData;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Object tempMetaData = appInfo.metaData.get(metaName);
                // A non-String value is accepted as it is. Only a String has to be non-empty to be
                // used.
                if (tempMetaData != null && (!(tempMetaData instanceof String) || !((String) tempMetaData).isEmpty())) {
                    metaData = String.valueOf(tempMetaData);
                } else {
                    metaData = defaultValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

}
