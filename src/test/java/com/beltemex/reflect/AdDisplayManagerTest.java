/*
 * Robolectric tests that run each ad kind through the AdDisplayManager singleton inside a real
 * GameMainActivity. Container kinds must put exactly one view reading Ad in their own container,
 * and each full-screen kind must open a new showing dialog. A closable request must stamp
 * ReportQueue.lastEnqueueTime once the main looper runs. The stamp is static, so it is reset
 * before and after each test.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hn.un.game.GameMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDisplayManagerTest {
    /**
     * The seventh constructor argument is the one the non-closable test sets to false, so here it
     * marks the request as closable.
     */
    private final AdRequest closable = new AdRequest(1, "slot", true, 0, true, 0, true, false);
    private Activity activity;
    private AdDisplayManager manager;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        // Idles the main looper so any work the activity posted during setup has run before a test
        // starts.
        ShadowLooper.idleMainLooper();
        manager = (AdDisplayManager) AdDisplayManager.getInstance();
        ReportQueue.lastEnqueueTime = 0;
    }

    @After
    public void resetReportQueue() {
        ReportQueue.lastEnqueueTime = 0;
    }

    /**
     * Zeroes the stamp, runs the load and idles the looper, so a positive stamp shows that this
     * load displayed a closable ad.
     */
    private void showClosable(Runnable load) {
        ReportQueue.lastEnqueueTime = 0;
        load.run();
        ShadowLooper.idleMainLooper();
        assertTrue(ReportQueue.lastEnqueueTime > 0);
    }

    private void assertAdIn(FrameLayout container) {
        assertTrue(manager.isViewAttached(activity, container));
        assertEquals(1, container.getChildCount());
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void containerKinds_showTheAdInTheirContainer() {
        // A native load leaves nothing queued on the main looper, so it is checked apart from the
        // container kinds.
        manager.loadNative(activity, closable, null);
        assertTrue(ShadowLooper.shadowMainLooper().isIdle());
        showClosable(() -> manager.loadBanner(activity, closable, null));
        assertAdIn(manager.popupContainer);
        showClosable(() -> manager.loadTemplate(activity, closable, null));
        assertAdIn(manager.templateContainer);
        showClosable(() -> manager.loadSplash(activity, closable, null));
        assertAdIn(manager.splashContainer);
    }

    @Test
    public void fullScreenKinds_openADialog() {
        Dialog previous = null;
        for (Runnable load : List.<Runnable>of(
                () -> manager.loadFullScreen(activity, closable, null),
                () -> manager.loadInterstitial(activity, closable, null),
                () -> manager.loadRewardVideo(activity, closable, null))) {
            showClosable(load);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each kind must open its own dialog rather than reuse the previous one.
            assertNotSame(previous, dialog);
            assertTrue(dialog.isShowing());
            previous = dialog;
        }
    }

    @Test
    public void nonClosableAd_isShownWithoutStampingTheReportQueue() {
        manager.loadBanner(activity, new AdRequest(1, "slot", true, 0, true, 0, false, false), null);
        ShadowLooper.idleMainLooper();
        assertAdIn(manager.popupContainer);
        // Zero shows the banner was displayed without stamping the queue.
        assertEquals(0, ReportQueue.lastEnqueueTime);
    }
}
