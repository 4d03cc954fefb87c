/*
 * Runs the channel's Entry and its ad adapters under Robolectric and checks what they report, by
 * three means: listener callbacks collected in order into a list, log lines read back through
 * ShadowLog, and private statics read and written by reflection. Each test starts from a freshly
 * set-up GameMainActivity, with notifications on and the full-video load stamp at zero. The
 * after-hook resets Entry's static switches so that one test's changes do not reach the next. Most
 * ad tests take the adapter out of HNAd and build its load callbacks directly, feeding success or
 * failure in by hand.
 */
package com.hn.union.miad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hn.un.game.GameMainActivity;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.xiaomi.ad.mediation.MMAdError;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Xiaomi channel plug-in as the union SDK's host runs it. The channel's own start of the
 * Xiaomi SDK stops at a hidden service name, so the loads below begin where that start would
 * hand on: at the callbacks of Entry.initMiMoSdk.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so this list starts empty in every
     * test and the assertions can index it from 0.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Shared by every HNAd the tests create, so all callbacks land in one ordered list. A failure
     * is stored with HNAdError.toString(), for example "failed HNAdError{code=-1, message=no
     * sdk}".
     */
    private final IHNAdListener listener = new IHNAdListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdFailed(HNAdError error) {
            events.add("failed " + error);
        }

        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdReward() {
            events.add("reward");
        }
    };
    /**
     * Hosts every HNAd below; HNAd adds its own full-size FrameLayout container to this activity's
     * content when it finds an adapter.
     */
    private Activity activity;

    @Before
    public void startApp() throws Exception {
        // Set here as well as in restoreNotify, so a test run first, or after a failed one, still
        // starts with notifications on.
        Entry.notifyEnabled = true;
        // A stamp of 0 lies far more than 3 s in the past, so the first full-video load in a test
        // is never dropped as too recent.
        setStatic(FullVideo.class, "lastLoadTime", 0L);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the app and channel start-up has already run.
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        // Runs anything the start-up posted to the main looper before the test body begins.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void restoreNotify() {
        Entry.notifyEnabled = true;
        // Only keepAliveWebViewHoldsTheApplicationNotTheActivity turns this on; switching it off
        // again keeps later activities from repeating that path.
        Entry.enabled = false;
    }

    @Test
    public void initFailsWith112ForTheHiddenClassName() {
        boolean failed = false;
        // The application is created again for each test, so its start-up log is present here. The
        // `|=` keeps the result true once any message matches the prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameApplication")) {
            failed |= item.msg.startsWith("channel init onFail: HNAdError{code=112");
        }
        assertTrue(failed);
    }

    @Test
    public void activityCreateReadsCustomDataAndStartsStateManager() throws Exception {
        String data = "{\"customEvents\":[]}";
        try (FileWriter writer = new FileWriter(new File(activity.getFilesDir(), "hn_custom_data.json"))) {
            writer.write(data);
        }
        // Drops the logs of startApp's own activity create, so that each count below must be
        // exactly one.
        ShadowLog.clear();
        new Entry().onActivityCreate(activity);
        ShadowLooper.idleMainLooper();

        // The file's text is expected once, verbatim, under the empty tag.
        assertEquals(1, count("", data));
        // StateManager logs every call under its tag, so one "start <activity>" line means exactly
        // one start call with this activity.
        assertEquals(1, count("StateManager", "start " + activity));
    }

    @Test
    public void keepAliveWebViewHoldsTheApplicationNotTheActivity() throws Exception {
        // Clearing the static means the second activity's start-up must create the WebView afresh.
        setStatic(Entry.class, "webView", null);
        Entry.enabled = true;
        // A second activity is set up so that its start-up runs with enabled on.
        Activity resumed = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        // The check compares the context against the Application object, so that a kept WebView
        // does not hold on to a finished activity.
        assertSame(resumed.getApplication(), ((WebView) getStatic(Entry.class, "webView")).getContext());
    }

    @Test
    public void notificationSwitchStopsTheAdapters() throws Exception {
        Entry entry = new Entry();
        // An empty JSON object leaves the switch as it was, on.
        entry.onNotification(0, 0, new JSONObject());
        assertTrue(Entry.notifyEnabled);
        // A false value under the empty key turns it off.
        entry.onNotification(0, 0, new JSONObject().put("", false));
        assertFalse(Entry.notifyEnabled);

        ShadowLog.clear();
        new HNAd(activity, listener, HNAdType.FULLVIDEO).loadAd("pos");
        new HNAd(activity, listener, HNAdType.INTERSTITIAL).showAd("pos");
        // Every StateManager method logs under this tag, so an empty list shows that neither the
        // full-video load nor the interstitial show reached StateManager once notifications were
        // off.
        assertTrue(ShadowLog.getLogsForTag("StateManager").isEmpty());
    }

    @Test
    public void splashShowsInItsContainerUntilItsTimeOut() throws Exception {
        HNAd ad = new HNAd(activity, listener, HNAdType.SPLASH);
        ad.loadAd("pos");
        // A splash load reports ready straight away, with no SDK callback fed in.
        assertEquals("ready", events.get(0));
        ad.showAd("pos");
        Splash splash = (Splash) adapter(ad);

        ViewGroup container = splash.container;
        // The success callback is built by hand with the splash's own container. The idle then
        // runs the posted work that adds the view and calls onAdShow.
        new SplashLoadCallback(splash, activity, "pos", container, listener).onSuccess();
        ShadowLooper.idleMainLooper();
        assertEquals(1, container.getChildCount());
        assertEquals("show", events.get(1));

        // Advances the main looper's clock by six seconds and runs whatever fell due in that time;
        // the test expects the splash view removed and dismissed by then.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0, container.getChildCount());
        assertEquals("dismissed", events.get(2));

        new SplashLoadCallback(splash, activity, "pos", container, listener).onFail("no sdk");
        // The code is -1 because the one-argument HNAdError constructor fills it in; "no sdk"
        // passes through as the message.
        assertEquals("failed HNAdError{code=-1, message=no sdk}", events.get(3));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        HNAd ad = new HNAd(activity, listener, HNAdType.INTERSTITIAL);
        // Shows before any load, so the adapter is not ready yet.
        ad.showAd("pos");
        Interstitial interstitial = (Interstitial) adapter(ad);
        assertFalse(interstitial.adReady);

        // Fed a success with true, the loader gives ready then show in a single idle. adReady is
        // back to false afterwards, because the ad has been used.
        new InterstitialLoader(interstitial, activity, true, listener, "pos").onSuccess();
        ShadowLooper.idleMainLooper();
        assertEquals("ready", events.get(0));
        assertEquals("show", events.get(1));
        assertFalse(interstitial.adReady);

        // The interstitial appears as a Dialog; dismissing it is what triggers onAdDismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("dismissed", events.get(2));
    }

    @Test
    public void interstitialRetriesMinus300AtMostFiveTimes() throws Exception {
        HNAd ad = new HNAd(activity, listener, HNAdType.INTERSTITIAL);
        ad.loadAd("pos");
        Interstitial interstitial = (Interstitial) adapter(ad);
        InterstitialLoader loader = new InterstitialLoader(interstitial, activity, false, listener, "pos");
        InterstitialLoadListener loadListener = new InterstitialLoadListener(loader);

        // An error code of -1 is not retried, so the count stays at 0.
        loadListener.onFullScreenInterstitialAdLoadError(new MMAdError(-1, ""));
        assertEquals(0, interstitial.retryCount);
        // Seven -300 errors in a row stop the count at 5, the cap named in the test.
        for (int i = 0; i < 7; i++) {
            loadListener.onFullScreenInterstitialAdLoadError(new MMAdError(-300, ""));
        }
        assertEquals(5, interstitial.retryCount);
        assertEquals(8, events.size());
        // Index 0 holds the -1 failure, so index 1 is the first -300 failure passed on to the
        // listener.
        assertTrue(events.get(1).startsWith("failed HNAdError{code=-300"));

        // A successful load resets the retry count, so a later run of -300 errors gets five
        // retries again.
        loadListener.onFullScreenInterstitialAdLoaded(null);
        assertEquals(0, interstitial.retryCount);
        assertFalse(interstitial.adReady);
    }

    @Test
    public void fullVideoLoadsOnShowAndShowsOnceLoaded() throws Exception {
        HNAd ad = new HNAd(activity, listener, HNAdType.FULLVIDEO);
        // Read before showAd, so the adapter object is the one HNAd created in its constructor.
        FullVideo video = (FullVideo) adapter(ad);
        ad.showAd("pos");
        assertFalse(video.adLoaded);
        // The not-ready show started a load; another inside 3 s is dropped, a later one goes ahead.
        assertTrue((Long) getStatic(FullVideo.class, "lastLoadTime") > 0);
        // A stamp 2000 ms back lies inside the 3 s window, so this load is dropped and the stamp
        // stays unchanged.
        long recent = System.currentTimeMillis() - 2000;
        setStatic(FullVideo.class, "lastLoadTime", recent);
        video.loadInter(activity, "pos", false, listener);
        assertEquals(recent, getStatic(FullVideo.class, "lastLoadTime"));
        // The stamp is now 4000 ms back, outside the window. The load goes ahead and writes the
        // current time, which is later than `recent`.
        setStatic(FullVideo.class, "lastLoadTime", recent - 2000);
        video.loadInter(activity, "pos", false, listener);
        assertTrue((Long) getStatic(FullVideo.class, "lastLoadTime") > recent);

        // A success with true gives ready then show, and adLoaded returns to false once the video
        // is shown.
        new FullVideo.LoadCallback(video, activity, listener, true, "pos").onSuccess();
        ShadowLooper.idleMainLooper();
        assertEquals("ready", events.get(0));
        assertEquals("show", events.get(1));
        assertFalse(video.adLoaded);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("dismissed", events.get(2));

        new FullVideo.LoadCallback(video, activity, listener, false, "pos").onFail("no sdk");
        assertEquals("failed HNAdError{code=-1, message=no sdk}", events.get(3));
        // An error from the SDK listener keeps its own code, here -2, unlike onFail above, which
        // gives -1; the loaded flag stays false.
        new FullVideo.LoadCallback.LoadListener(new FullVideo.LoadCallback(video, activity, listener, false, "pos"))
                .onFullScreenInterstitialAdLoadError(new MMAdError(-2, "x"));
        assertTrue(events.get(4).startsWith("failed HNAdError{code=-2"));
        assertFalse(video.loaded);
    }

    @Test
    public void bannerLayoutParamsFollowTheParent() throws Exception {
        BannerAd banner = new BannerAd();
        // An empty config is enough for a result; only a null config, checked at the end, gives
        // null.
        JSONObject config = new JSONObject();

        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) banner.createLayoutParams(new FrameLayout(activity), config);
        // 49 is Gravity.TOP (48) | Gravity.CENTER_HORIZONTAL (1): the banner is placed top-centre
        // in a FrameLayout.
        assertEquals(49, frame.gravity);
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) banner.createLayoutParams(new LinearLayout(activity), config);
        assertEquals(49, linear.gravity);

        RelativeLayout parent = new RelativeLayout(activity);
        // The container needs RelativeLayout params of its own, because the last assertion checks
        // that its own top rule is set as well.
        parent.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams) banner.createLayoutParams(parent, config);
        assertEquals(RelativeLayout.TRUE, relative.getRule(RelativeLayout.CENTER_HORIZONTAL));
        assertEquals(RelativeLayout.TRUE, relative.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) parent.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));

        // A container whose own parent is no RelativeLayout, or that has none yet, is left in place.
        FrameLayout frameParent = new FrameLayout(activity);
        RelativeLayout inFrame = new RelativeLayout(activity);
        frameParent.addView(inFrame);
        relative = (RelativeLayout.LayoutParams) banner.createLayoutParams(inFrame, config);
        assertEquals(RelativeLayout.TRUE, relative.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // A RelativeLayout with no parent and no params of its own still gets params.
        assertNotNull(banner.createLayoutParams(new RelativeLayout(activity), config));

        // A GridLayout is not one of the handled parent types, so the result is null.
        assertNull(banner.createLayoutParams(new GridLayout(activity), config));
        assertNull(banner.createLayoutParams(new FrameLayout(activity), null));
    }

    /**
     * HNAd keeps its adapter in a private field. The field is null when no registered sub's
     * package holds a class of the type's name, and the casts in the tests would then fail.
     */
    private static Object adapter(HNAd ad) throws Exception {
        Field field = HNAd.class.getDeclaredField("adapter");
        field.setAccessible(true);
        return field.get(ad);
    }

    /**
     * Passing null to Field.get works only because the field is static; for an instance field it
     * would throw.
     */
    private static Object getStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Field.set unboxes the value into the field's primitive type, so lastLoadTime accepts the
     * boxed long 0L.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Counts only exact matches of the whole message under the given tag, so a line that merely
     * contains msg does not count.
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
}
