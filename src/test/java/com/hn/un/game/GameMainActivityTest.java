/*
 * Robolectric tests for GameMainActivity. Each test drives the activity through setup() and idles
 * the main looper. It then reads private static and instance fields by reflection and counts
 * ShadowLog lines under fixed tags to see what happened. Configuration arrives as a
 * hn_custom_data.json file in the app's files directory, written before start. Ad callbacks are
 * fired by pulling each HNAd's private listener and calling it directly. Static fields survive
 * between tests, so a @Before step resets them.
 */
package com.hn.un.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNSub;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

    private static final String TAG = "GameMainActivity";

    @Before
    public void resetStatics() throws Exception {
        // Statics outlive a test in Robolectric's sandbox: put back the built-in defaults.
        setField(null, "AD_2_VALUE", 30);
        setField(null, "AD_3_VALUE", 120);
        setField(null, "AD_5_VALUE", 30);
        setField(null, "AD_7_VALUE", 10);
        setField(null, "AD_9_VALUE", 0);
        // Zeroed timestamps put the last show far in the past, so the three-second guards on full
        // and reward videos let the first call through.
        setField(null, "mRewardVideoTime", 0L);
        setField(null, "mRewardVideoTime2", 0L);
        setField(null, "mFullVideoTime", 0L);
        setField(null, "inGame", false);
    }

    @Test
    public void startAppliesCustomDataCreatesAdsAndSignsIn() throws Exception {
        // AD_0 has its switch on and takes 55. AD_1 has its switch off and keeps its default 30
        // despite the 77. AD_9 is static and becomes 1.
        writeCustomData("[{\"eventId\":\"AD_0\",\"eventSwitch\":true,\"eventValue\":\"55\"},"
                + "{\"eventId\":\"AD_1\",\"eventSwitch\":false,\"eventValue\":\"77\"},"
                + "{\"eventId\":\"AD_9\",\"eventSwitch\":true,\"eventValue\":\"1\"}]");
        GameMainActivity activity = start();

        assertEquals(55, getField(activity, "AD_0_VALUE"));
        assertEquals(30, getField(activity, "AD_1_VALUE"));
        assertEquals(1, getField(null, "AD_9_VALUE"));
        // Each of these nine ad fields is non-null after start, so all of them are built during
        // setup.
        for (String ad : new String[]{"bannerAd", "interstitialAd", "interstitialAd2", "interstitialAd3",
                "rewardVideoAd", "rewardVideoAd2", "fullVideoAd", "feedAd", "feedAd2"}) {
            assertNotNull(ad, getField(activity, ad));
        }
        // Sign-in runs once during start, seen as exactly one login success line.
        assertEquals(1, count(TAG, "login onSuccess "));
    }

    @Test
    public void customDataFloorsAd3AndStopsAtABadValue() throws Exception {
        // Starting from -1 shows that the value of 120 comes from the custom-data pass, not from
        // the reset.
        setField(null, "AD_3_VALUE", -1);
        writeCustomData("[{\"eventId\":\"AD_3\",\"eventSwitch\":false},"
                + "{\"eventId\":\"AD_5\",\"eventSwitch\":true,\"eventValue\":\"x\"},"
                + "{\"eventId\":\"AD_7\",\"eventSwitch\":true,\"eventValue\":\"90\"}]");
        start();

        // AD_3 is raised to 120 even with its switch off; the bad AD_5 ends the loop before AD_7.
        assertEquals(120, getField(null, "AD_3_VALUE"));
        assertEquals(30, getField(null, "AD_5_VALUE"));
        assertEquals(10, getField(null, "AD_7_VALUE"));
    }

    @Test
    public void randomSuccessRateOnlyDrawsWithinOneToHundred() {
        // Values outside 1 to 100 never succeed. 100 must succeed on every one of 100 random
        // draws.
        assertFalse(GameMainActivity.randomSuccessRate(0));
        assertFalse(GameMainActivity.randomSuccessRate(-5));
        assertFalse(GameMainActivity.randomSuccessRate(101));
        for (int i = 0; i < 100; i++) {
            assertTrue(GameMainActivity.randomSuccessRate(100));
        }
    }

    @Test
    public void triggersShowTheirAdsOnlyInGame() throws Exception {
        GameMainActivity activity = start();
        // With AD_0_VALUE at 0 the "setting" trigger shows the interstitial; at 100 it shows the
        // full video. That removes chance from both branches.
        setField(activity, "AD_1_VALUE", 100);
        setField(activity, "AD_0_VALUE", 0);

        // With false, the SL trigger logs nothing. With true, it logs the banner line and the
        // interstitial-3 line once each.
        activity.onHandleInGame("SL", false);
        assertEquals(0, count(TAG, "设置banner广告Visibility：true"));
        activity.onHandleInGame("SL", true);
        assertEquals(1, count(TAG, "设置banner广告Visibility：true"));
        assertEquals(1, count(TAG, "展示插屏3---->"));

        activity.onHandleInGame("setting", true);
        assertEquals(1, count(TAG, "展示插屏---->"));
        setField(activity, "AD_0_VALUE", 100);
        activity.onHandleInGame("setting", true);
        assertEquals(1, count(TAG, "展示全屏视频广告..."));

        // With false, xuanguan hides the feed, counted by its visibility-false line.
        activity.onHandleInGame("xuanguan", false);
        assertEquals(1, count(TAG, "设置feed广告Visibility：false"));
    }

    @Test
    public void gameRunRepeatsInterstitial3UntilTheGameStops() throws Exception {
        GameMainActivity activity = start();
        // With these values, the GameRun chain shows interstitial 3 every 120 s: none at 119 s,
        // one at 120 s, two at 240 s.
        setField(null, "AD_2_VALUE", 100);
        setField(null, "AD_5_VALUE", 0);

        // A second start replaces the running chain.
        activity.onHandleInGame("GameRun", true);
        activity.onHandleInGame("GameRun", true);
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertEquals(0, count(TAG, "展示插屏3---->"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, count(TAG, "展示插屏3---->"));
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals(2, count(TAG, "展示插屏3---->"));

        // GameRun with false cancels the pending step, so 240 more seconds add nothing.
        activity.onHandleInGame("GameRun", false);
        ShadowLooper.idleMainLooper(240, TimeUnit.SECONDS);
        assertEquals(2, count(TAG, "展示插屏3---->"));
    }

    @Test
    public void bannerAndFeedFollowTheLastWantedState() throws Exception {
        GameMainActivity activity = start();

        // The feed has no adapter in this app: a show request loads, and the load fails.
        GameMainActivity.setFeedShow(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, count(TAG, "feed onAdFailed: HNAdError{code=-1, message=no adapter for ad type feed}"));
        GameMainActivity.setFeedShow(false);
        // A ready callback after show was turned off keeps the feed hidden and logs a second
        // visibility-false line, so the last wanted state wins.
        listener(activity, "feedAd").onAdReady();
        assertEquals(2, count(TAG, "设置feed广告Visibility：false"));

        // A banner failure is retried 15 s later, at most six times in the listener's life.
        IHNAdListener banner = listener(activity, "bannerAd");
        for (int i = 0; i < 8; i++) {
            banner.onAdFailed(new HNAdError("test"));
        }
        // All eight failures come before the looper runs, yet only six banner show lines appear:
        // failures past the cap schedule nothing.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(6, count(TAG, "设置banner广告Visibility：true"));

        // Dismissing clears mBannerIsShow, and 15 s later it brings a seventh show line even
        // though the failure cap was reached.
        banner.onAdDismissed();
        assertFalse((Boolean) getField(activity, "mBannerIsShow"));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(7, count(TAG, "设置banner广告Visibility：true"));
    }

    @Test
    public void oneInterstitialAtATimeAndAd9TurnsAdsOff() throws Exception {
        GameMainActivity activity = start();
        IHNAdListener first = listener(activity, "interstitialAd");

        // While the first interstitial is showing, requests for interstitials 2 and 3 are ignored.
        // Its failure frees the slot, so interstitial 2 then shows.
        first.onAdShow();
        GameMainActivity.showInterstitialAd2();
        GameMainActivity.showInterstitialAd3();
        assertEquals(0, count(TAG, "展示插屏2---->") + count(TAG, "展示插屏3---->"));
        first.onAdFailed(new HNAdError("test"));
        GameMainActivity.showInterstitialAd2();
        assertEquals(1, count(TAG, "展示插屏2---->"));

        // With AD_9_VALUE at 1, each of the five calls below logs "ad_9" under HNUnion and shows
        // nothing.
        setField(null, "AD_9_VALUE", 1);
        GameMainActivity.showInterstitialAd();
        GameMainActivity.showFullVideoAd();
        GameMainActivity.setBannerShow(true);
        GameMainActivity.setFeedShow2(true);
        GameMainActivity.loadBanner();
        assertEquals(5, count("HNUnion", "ad_9"));
        assertEquals(0, count(TAG, "展示插屏---->") + count(TAG, "展示全屏视频广告...")
                + count(TAG, "设置banner广告Visibility：true") + count(TAG, "展示banner---->"));
        // Reward videos are not switched off.
        GameMainActivity.showRewardVideoAd();
        assertEquals(1, count(TAG, "reward video ad is not ready"));
    }

    @Test
    public void fullVideoIgnoresCallsWithinThreeSeconds() throws Exception {
        start();
        GameMainActivity.showFullVideoAd();
        // The second call falls within three seconds of the first and is dropped.
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count(TAG, "展示全屏视频广告..."));

        // Backdating by 3001 ms puts the last show just past the three-second window, so the next
        // call shows again.
        setField(null, "mFullVideoTime", System.currentTimeMillis() - 3001);
        GameMainActivity.showFullVideoAd();
        assertEquals(2, count(TAG, "展示全屏视频广告..."));
    }

    @Test
    public void rewardVideoReportsTheRewardOnDismiss() throws Exception {
        GameMainActivity activity = start();

        // Not ready: a load, no reward, a toast; a second call inside 3 s is dropped with no reward.
        assertFalse(GameMainActivity.showRewardVideoAd());
        ShadowLooper.idleMainLooper();
        assertEquals("暂无广告，请稍等。", ShadowToast.getTextOfLatestToast());
        assertFalse(GameMainActivity.showRewardVideoAd());
        assertEquals(1, count(TAG, "reward video ad is not ready"));
        // Both calls report onRewarded false under GameWebActivity, so the caller is answered even
        // when the second call is dropped.
        assertEquals(2, count("GameWebActivity", "onRewarded: false"));

        IHNAdListener reward = listener(activity, "rewardVideoAd");
        // The reward flag set by onAdReward is reported on the first dismiss and then reset, so
        // the second dismiss reports false.
        reward.onAdReward();
        reward.onAdDismissed();
        assertEquals(1, count("GameWebActivity", "onRewarded: true"));
        reward.onAdDismissed();
        assertEquals(3, count("GameWebActivity", "onRewarded: false"));

        // A ready video (a full video stands in: reward videos have no adapter here) that fails
        // to play reports no reward.
        setField(activity, "rewardVideoAd", new HNAd(activity, reward, HNAdType.FULLVIDEO));
        // Clears the three-second guard left by the earlier calls.
        setField(null, "mRewardVideoTime", 0L);
        assertTrue(GameMainActivity.showRewardVideoAd());
        reward.onAdFailed(new HNAdError("render"));
        assertEquals(4, count("GameWebActivity", "onRewarded: false"));
    }

    @Test
    public void backKeyAsksToQuitAndCancelKeepsTheGame() throws Exception {
        GameMainActivity activity = start();
        // With AD_8_VALUE at 0, back skips the second reward video and opens the quit dialog
        // straight away.
        setField(activity, "AD_8_VALUE", 0);

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        // With the second reward video tried first: it has no ad, so the quit dialog comes at once.
        setField(activity, "AD_8_VALUE", 100);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, count(TAG, "reward video ad2 is not ready"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);

        // Dismissing the second reward video also leads to the quit dialog.
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        listener(activity, "rewardVideoAd2").onAdDismissed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != second);
        // Keys other than back are not consumed, so dispatchKeyEvent returns false.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void paymentsFailAndNoSubscriptionsAreFound() throws Exception {
        start();
        GameMainActivity.pay();
        GameMainActivity.checkMissingOrders();
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        ShadowLooper.idleMainLooper();

        // pay and checkMissingOrders each log one failure and no success. The two subscription
        // queries are only checked not to throw.
        assertEquals(1, countStarting(TAG, "pay onFailure errMsg="));
        assertEquals(1, countStarting(TAG, "checkMissingOrders onFailure errMsg="));
        assertEquals(0, countStarting(TAG, "pay onSuccess") + countStarting(TAG, "checkMissingOrders onSuccess"));
    }

    @Test
    public void eventsAndGameInfoReachTheSdk() throws Exception {
        start();
        GameMainActivity.onEvent("e1");
        GameMainActivity.onEventObject("e2");
        GameMainActivity.onEventValue("e3", 7);
        GameMainActivity.reportUserGameInfoData();

        // The SDK logs each call with its arguments: onEventObject carries the map {ss=1}, and
        // onEventValue carries an empty map and the value 7.
        assertEquals(1, count("HNCUnionSDK", "onEvent e1"));
        assertEquals(1, count("HNCUnionSDK", "onEventObject e2 {ss=1}"));
        assertEquals(1, count("HNCUnionSDK", "onEventValue e3 {} 7"));
        assertEquals(1, countStarting("HNCUnionSDK", "reportUserGameInfoData {"));
    }

    @Test
    public void lifecycleIsPassedToTheSdk() {
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy records every IHNSub method name it receives. It is registered before
        // the activity is built so that it sees the create call.
        Ut.addSub((IHNSub) Proxy.newProxyInstance(IHNSub.class.getClassLoader(), new Class<?>[]{IHNSub.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        // Walks the activity through a second cycle including restart, so each forwarded callback
        // fires at least once.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();

        for (String call : new String[]{"onActivityCreate", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onDestroy"}) {
            assertTrue(call, calls.contains(call));
        }
    }

    @Test
    public void metaDataGivesTextOrTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null context or an empty key gives "" rather than the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "k", "d"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(app, "", "d"));
        // Without a meta-data bundle the lookup fails and gives "".
        assertEquals("", GameMainActivity.getMetaDataFromApplication(app, "k", "d"));

        Bundle metaData = new Bundle();
        metaData.putString("text", "abc");
        metaData.putString("empty", "");
        metaData.putInt("number", 5);
        // Robolectric's package info is mutable, so meta-data is placed straight on its
        // applicationInfo.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = metaData;
        assertEquals("abc", GameMainActivity.getMetaDataFromApplication(app, "text", "d"));
        // An empty string or a missing key falls back to the default. A non-string value is
        // returned as text, so 5 becomes "5".
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(app, "empty", "d"));
        assertEquals("5", GameMainActivity.getMetaDataFromApplication(app, "number", "d"));
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(app, "missing", "d"));
    }

    @Test
    public void orderIdIsTimePlusFiveRandomDigits() {
        String id = GameMainActivity.getOrderIdByTime();
        // Only the shape is checked: exactly 22 decimal digits.
        assertTrue(id, id.matches("\\d{22}"));
    }

    /**
     * Builds the activity through create, start and resume, then idles the main looper so that
     * work posted during startup, such as sign-in, has run.
     */
    private static GameMainActivity start() {
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Wraps the events array as {"customEvents": [...]} in the files directory, where the activity
     * reads it during start. So it must be written before start().
     */
    private static void writeCustomData(String events) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hn_custom_data.json");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("{\"customEvents\":" + events + "}");
        }
    }

    /**
     * Reaches HNAd's private listener so tests can fire ad callbacks directly, as if the ad SDK
     * had reported them.
     */
    private static IHNAdListener listener(GameMainActivity activity, String ad) throws Exception {
        HNAd hnAd = (HNAd) getField(activity, ad);
        Field field = HNAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        return (IHNAdListener) field.get(hnAd);
    }

    /**
     * A null target reads a static field. The lookup searches only fields declared on
     * GameMainActivity itself.
     */
    private static Object getField(Object target, String name) throws Exception {
        Field field = GameMainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = GameMainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Counts lines under the tag whose message equals msg exactly. countStarting below matches by
     * prefix, for messages with variable text.
     */
    private static int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (msg.equals(item.msg)) {
                n++;
            }
        }
        return n;
    }

    private static int countStarting(String tag, String prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }
}
