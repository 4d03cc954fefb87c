/*
 * Tests LoggerProxy's two routes. The no-argument constructor sends lines to android.util.Log,
 * seen here through ShadowLog. A supplied output receives level, tag and message unchanged, and a
 * null output is refused with NullPointerException.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerProxyTest {

    @Test
    public void defaultProxy_writesToLogcat() {
        new LoggerProxy().log(Log.WARN, "LoggerProxyTest", "hello");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LoggerProxyTest");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("hello", logs.get(0).msg);
    }

    @Test
    public void givenOutput_getsLevelTagAndMessage_andNullIsRefused() {
        List<String> got = new ArrayList<>();
        // Log.INFO is an int, so the expected string starts with its numeric value, followed by
        // tag and message.
        new LoggerProxy((level, tag, msg) -> got.add(level + " " + tag + " " + msg)).log(Log.INFO, "t", "m");
        assertEquals(List.of(Log.INFO + " t m"), got);
        assertThrows(NullPointerException.class, () -> new LoggerProxy(null));
    }
}
