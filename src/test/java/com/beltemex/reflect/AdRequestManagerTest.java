/*
 * Robolectric tests of AdRequestManager's routing. View events and reports reach
 * SharedRequestQueue and appear as lines under the DebugLog tag, bound views are found by id, and
 * attaching or detaching a context sets or clears the usage flag in shared preferences.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdRequestManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdRequestManager manager = new AdRequestManager();

    /**
     * Collects, in order, only the message text of lines logged under the DebugLog tag.
     */
    private static List<String> debugLog() {
        return ShadowLog.getLogsForTag("DebugLog").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void trackViewEvent_goesThroughTheChannelDelegateToTheLog() {
        ShadowLog.clear();
        manager.trackViewEvent(app, "cat", "act", "lab", "val", null);
        // Checked after the call because a track call sets the delegate; JUnit gives each test a
        // fresh manager, so no delegate exists beforehand.
        assertSame(SharedRequestQueue.getInstance(), manager.delegate);
        assertEquals(List.of("trackEvent cat act lab val null"), debugLog());
    }

    @Test
    public void reports_areDroppedBeforeADelegate_thenEachGoesToItsOwnCall() {
        ShadowLog.clear();
        Runnable reportAll = () -> {
            manager.reportViewError("t", "m", null);
            manager.reportViewWarning("t", "m", null);
            manager.reportViewInfo("t", "m", null);
            manager.reportViewDebug("t", "m", null);
            manager.logViewEvent("t", "m", null);
            manager.logViewAction("t", "m", null);
        };
        reportAll.run();
        // Before any track call there is no delegate, so all six reports are dropped without
        // logging.
        assertEquals(List.of(), debugLog());
        manager.trackViewAction(app, "c", "a", "l", "v", null);
        reportAll.run();
        // The track call sets the delegate; after it, each report lands on its own RequestManager
        // method in call order.
        assertEquals(List.of("trackPageEvent c a l v null", "logError t m null", "logWarning t m null",
                "logInfo t m null", "logDebug t m null", "logEvent t m null", "logPageEvent t m null"), debugLog());
    }

    @Test
    public void boundView_isFoundByItsId() {
        View view = new View(app);
        manager.bindView("AdRequestManagerTest.view", view);
        assertSame(view, manager.findView("AdRequestManagerTest.view"));
        // An id that was never bound gives null.
        assertNull(manager.findView("AdRequestManagerTest.unbound"));
    }

    @Test
    public void attachAndDetach_setAndClearTheUsageFlag() {
        SharedPreferences prefs = app.getSharedPreferences("usage_tracker", Context.MODE_PRIVATE);
        manager.attachContext(app);
        assertTrue(prefs.getBoolean("reported", false));
        manager.detachContext(app);
        // Detaching clears the preferences, so the key is gone rather than merely false.
        assertFalse(prefs.contains("reported"));
    }
}
