package com.beltemex.reflect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Keeps a second request for a cache key back while the first one for that key is in flight.
 */
public class WaitingRequestManager {

    /**
     * Keyed by cache key. A key whose list is empty means the first request is in flight with none
     * waiting.
     */
    private final Map<String, List<Request<?>>> waitingRequests = new HashMap<>();

    public WaitingRequestManager(CacheDispatcher cacheDispatcher, BlockingQueue<Request<?>> networkQueue, Delivery delivery) {
    }

    /**
     * @return true when the request waits for one already in flight, false when it is the first
     * for its key and is now marked in flight
     */
    public synchronized boolean maybeAddToWaitingRequests(Request<?> request) {
        String cacheKey = request.getCacheKey();
        List<Request<?>> waiting = waitingRequests.get(cacheKey);
        if (waiting != null) {
            // The same Request object can be added more than once.
            waiting.add(request);
            return true;
        }
        // The empty list is what marks this key as in flight for the next caller.
        waitingRequests.put(cacheKey, new ArrayList<Request<?>>());
        return false;
    }
}
