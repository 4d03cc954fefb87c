/*
 * Tests ExecutorDispatcher's delivery order through RecordingRequest's events. A response or an
 * error is delivered and then finished. An intermediate response is delivered without finishing. A
 * cancelled request is only finished. Most tests use Runnable::run, so events appear at once. One
 * test uses a main-looper Handler to show that delivery waits for the looper.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ExecutorDispatcherTest {
    private final ExecutorDispatcher direct = new ExecutorDispatcher(Runnable::run);
    private final RecordingRequest request = new RecordingRequest("k");
    private final AtomicBoolean ran = new AtomicBoolean();

    @Test
    public void success_isDeliveredOnTheHandlerThenFinished() {
        new ExecutorDispatcher(new Handler(Looper.getMainLooper())).dispatch(request, Response.success("x"));
        // Nothing has arrived yet, because the Handler only posted the delivery and the paused
        // main looper has not run.
        assertTrue(request.events.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("response:x", "finish"), request.events);
    }

    @Test
    public void dispatchedError_isDeliveredAsAnErrorThenFinished() {
        direct.dispatchError(request, new AdException("boom"));
        assertEquals(List.of("error:boom", "finish"), request.events);
    }

    @Test
    public void intermediateResponse_isNotFinished_butThePostDispatchRunnableRuns() {
        Response<String> response = Response.success("x");
        response.intermediate = true;
        direct.dispatch(request, response, () -> ran.set(true));
        assertEquals(List.of("response:x"), request.events);
        assertTrue(ran.get());
    }

    @Test
    public void cancelledRequest_isOnlyFinished() {
        request.cancel();
        direct.dispatch(request, Response.success("x"), () -> ran.set(true));
        assertEquals(List.of("finish"), request.events);
        // The post-dispatch runnable is skipped for a cancelled request, unlike the intermediate
        // case where it runs.
        assertFalse(ran.get());
    }
}
