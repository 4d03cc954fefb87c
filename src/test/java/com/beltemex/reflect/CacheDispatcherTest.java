/*
 * Tests CacheDispatcher against an in-memory Cache and a synchronous ExecutorDispatcher. Requests
 * enter through the cache queue while the dispatcher thread runs, or through processRequest
 * directly. Misses, hard-expired entries and unparsable entries land on the network queue. Hits,
 * soft-expired entries and cancelled requests are answered through RecordingRequest's event list.
 * Invalidations are recorded as "key fullExpire" strings, so a test can check which key was
 * dropped and how.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheDispatcherTest {
    /**
     * Backs the fake Cache.get. A key absent here returns null, and the dispatcher then sends the
     * request to the network.
     */
    private final Map<String, Cache.CacheEntry> store = new HashMap<>();
    private final List<String> invalidated = new ArrayList<>();
    private final BlockingQueue<Request<?>> cacheQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<Request<?>> network = new LinkedBlockingQueue<>();
    /**
     * Runnable::run makes delivery happen on the calling thread, so the assertions right after
     * processRequest already see every event.
     */
    private final CacheDispatcher dispatcher = new CacheDispatcher(cacheQueue, network, new Cache() {
        public CacheEntry get(String key) { return store.get(key); }
        public void invalidate(String key, boolean fullExpire) { invalidated.add(key + " " + fullExpire); }
        public void put(String key, CacheEntry entry) { }
        public void initialize() { }
        public void remove(String key) { }
        public void clear() { }
    }, new ExecutorDispatcher(Runnable::run));

    /**
     * ttl and softTtl are absolute epoch millis, so a negative offset gives an already expired
     * entry: cache("old", "data", -1000, -1000) puts both limits one second in the past.
     */
    private void cache(String key, String data, long ttlFromNow, long softTtlFromNow) {
        Cache.CacheEntry entry = new Cache.CacheEntry();
        entry.data = data.getBytes(StandardCharsets.UTF_8);
        entry.ttl = System.currentTimeMillis() + ttlFromNow;
        entry.softTtl = System.currentTimeMillis() + softTtlFromNow;
        store.put(key, entry);
    }

    @Test
    public void startedDispatcher_sendsAMissToTheNetworkUntilQuit() throws Exception {
        RecordingRequest request = new RecordingRequest("k");
        dispatcher.start();
        cacheQueue.put(request);
        // poll with a timeout waits for the dispatcher thread to move the miss across.
        assertSame(request, network.poll(5, TimeUnit.SECONDS));
        dispatcher.quit();
        // join is bounded, so a thread that ignores quit fails the isAlive check instead of
        // hanging the test.
        dispatcher.join(5000);
        assertFalse(dispatcher.isAlive());
    }

    @Test
    public void missIsQueuedOnceForItsKey_andAHitIsDeliveredAndFinished() throws Exception {
        RecordingRequest first = new RecordingRequest("k");
        RecordingRequest second = new RecordingRequest("k");
        dispatcher.processRequest(first);
        dispatcher.processRequest(second);
        // Both requests share key "k", yet only the first reaches the network; the second gets no
        // events yet.
        assertEquals(List.of(first), new ArrayList<>(network));
        cache("hit", "data", 60_000, 60_000);
        RecordingRequest hit = new RecordingRequest("hit");
        dispatcher.processRequest(hit);
        // A fresh hit is parsed, delivered and finished in that order, and the network queue still
        // holds only first.
        assertEquals(List.of("response:data", "finish"), hit.events);
        assertEquals(1, network.size());
        assertTrue(first.events.isEmpty() && second.events.isEmpty());
    }

    @Test
    public void expiredOrUnparsableEntry_goesToTheNetwork_andOnlyTheBadOneIsInvalidated() throws Exception {
        cache("old", "data", -1000, -1000);
        cache("bad", "bad", 60_000, 60_000);
        RecordingRequest old = new RecordingRequest("old");
        RecordingRequest bad = new RecordingRequest("bad");
        dispatcher.processRequest(old);
        dispatcher.processRequest(bad);
        assertEquals(List.of(old, bad), new ArrayList<>(network));
        // The hard-expired entry is not invalidated. Only the entry whose bytes "bad" fail to
        // parse is invalidated, with fullExpire true.
        assertEquals(List.of("bad true"), invalidated);
        assertTrue(old.events.isEmpty() && bad.events.isEmpty());
    }

    @Test
    public void softExpiredEntry_isDeliveredUnfinished_thenQueuedForTheNetwork() throws Exception {
        cache("soft", "data", 60_000, -1000);
        // The override records the network queue size at delivery time. Seeing 0 there and then 1
        // afterwards shows the soft-expired response is delivered before the request is queued.
        RecordingRequest soft = new RecordingRequest("soft") {
            @Override
            public void deliverResponse(String s) {
                super.deliverResponse(s + " queued=" + network.size());
            }
        };
        dispatcher.processRequest(soft);
        assertEquals(List.of("response:data queued=0"), soft.events);
        assertEquals(List.of(soft), new ArrayList<>(network));
    }

    @Test
    public void cancelledRequest_isFinishedWithoutDeliveryOrNetwork() throws Exception {
        RecordingRequest cancelled = new RecordingRequest("c");
        // Cancelled before processing, so the dispatcher only finishes the request.
        cancelled.cancel();
        dispatcher.processRequest(cancelled);
        assertEquals(List.of("finish"), cancelled.events);
        assertTrue(network.isEmpty());
    }
}
