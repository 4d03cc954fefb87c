/*
 * Checks that EventReporter.trackEvent passes an event on to the analytics agent only while the
 * static trackingEnabled switch is on. The agent's calls are read back from ShadowLog under the
 * MobclickAgent tag.
 */
package com.veldevio.ytr.xs.cl.analytics;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    /**
     * Captured when the test instance is built, before the test changes the static; restore puts
     * it back so other tests see the value they started with.
     */
    private final boolean saved = EventReporter.trackingEnabled;

    @Before
    public void clearLog() {
        // Clearing first means only this test's agent calls are counted.
        ShadowLog.clear();
    }

    @After
    public void restore() {
        EventReporter.trackingEnabled = saved;
    }

    private static List<String> umeng() {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void enabledTracking_passesEventAndTargetToUmeng() {
        EventReporter.trackingEnabled = true;
        EventReporter.trackEvent(RuntimeEnvironment.getApplication(), "ad_show", "slot7");
        // The expected message is the event name followed by a one-entry map, printed as {=slot7}:
        // the target stored under an empty key.
        assertEquals(List.of("onEventObject ad_show {=slot7}"), umeng());
    }

    @Test
    public void disabledTracking_sendsNothing() {
        EventReporter.trackingEnabled = false;
        EventReporter.trackEvent(RuntimeEnvironment.getApplication(), "ad_show", "slot7");
        // An empty list shows that the agent was never called.
        assertEquals(List.of(), umeng());
    }
}
