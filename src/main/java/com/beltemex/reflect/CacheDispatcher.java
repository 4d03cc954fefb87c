package com.beltemex.reflect;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/**
 * Thread that triages requests from the cache queue.
 */
public class CacheDispatcher extends Thread {
    public static final boolean DEBUG = DebugLog.ENABLED;

    /**
     * The queue of requests coming in for triage.
     */
    public final BlockingQueue<Request<?>> cacheQueue;

    /**
     * The queue of requests going out to the network.
     */
    public final BlockingQueue<Request<?>> networkQueue;

    /**
     * The cache used to store responses by key
     */
    public final Cache cache;

    /**
     * For posting responses and errors.
     */
    public final Delivery delivery;

    /**
     * Used for telling us to die.
     */
    public volatile boolean quit = false;

    /**
     * Manages requests waiting for the same cache key.
     */
    public final WaitingRequestManager waitingRequests;

    /**
     * Creates a new cache triage dispatcher thread. You must call {@link #start()} in order to begin processing.
     *
     * @param cacheQueue   Queue of incoming requests for triage
     * @param networkQueue Queue to post requests that require network to
     * @param cache        Cache interface to use for resolution
     * @param delivery     Delivery interface to use for posting responses
     */
    public CacheDispatcher(
            BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue,
            Cache cache, Delivery delivery
    ) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
        this.waitingRequests = new WaitingRequestManager(this, networkQueue, delivery);
    }

    /**
     * Forces this dispatcher to quit immediately. If any requests are still in the queue, they are not guaranteed to be processed.
     */
    public void quit() {
        this.quit = true;
        interrupt();
    }

    @Override
    public void run() {
        if (DEBUG) {
            DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        this.cache.initialize();

        while (true) {
            try {
                processNext();
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (this.quit) {
                    Thread.currentThread().interrupt();
                    return;
                }
                DebugLog.e(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Takes the next request from the cache queue and processes it.
     *
     * @throws InterruptedException
     */
    public final void processNext() throws InterruptedException {
        // Get a request from the cache triage queue, blocking until one is available.
        final Request<?> request = this.cacheQueue.take();
        processRequest(request);
    }

    /**
     * Do Process the single request and identify it will be processed from cache or network
     *
     * @param request
     * @throws InterruptedException
     */
    public void processRequest(final Request<?> request) throws InterruptedException {
        request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));
        request.setState(1);

        try {
            // If request was canceled, don't bother dispatching it
            if (request.isCanceled()) {
                request.finish(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            // Attempt to retrieve this item from cache
            final Cache.CacheEntry entry = this.cache.get(request.getCacheKey());
            if (entry == null) {
                request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Cache miss; send off to the network dispatcher
                if (!this.waitingRequests.maybeAddToWaitingRequests(request)) {
                    this.networkQueue.put(request);
                }

                return;
            }

            // If it is completely expired, just send it to the network.
            final long now = System.currentTimeMillis();
            if (entry.isExpired(now)) {
                request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));

                request.setCacheEntry(entry);

                if (!this.waitingRequests.maybeAddToWaitingRequests(request)) {
                    this.networkQueue.put(request);
                }

                return;
            }

            // We have a cache hit; parse its data for delivery back to the request.
            request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Response<?> response = request.parseNetworkResponse(new NetworkResponse(entry.data, entry.responseHeaders));
            request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (!response.isSuccess()) {
                request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));

                this.cache.invalidate(request.getCacheKey(), true);
                request.setCacheEntry(null);

                if (!this.waitingRequests.maybeAddToWaitingRequests(request)) {
                    this.networkQueue.put(request);
                }

                return;
            }

            if (!entry.isSoftExpired(now)) {
                // Completely unexpired cache hit. Just deliver the to the invoker.
                this.delivery.dispatch(request, response);
            } else {
                // Soft-expired cache hit. We can deliver the cached response, but we need to also send the request to the network for refreshing.
                request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));

                request.setCacheEntry(entry);

                // Mark the response as intermediate.
                response.intermediate = true;

                // Post the intermediate response back to the up-stream, and have it deliver then request to the network.
                if (!this.waitingRequests.maybeAddToWaitingRequests(request)) {
                    this.delivery.dispatch(request, response, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                networkQueue.put(request);
                            } catch (InterruptedException e) {
                                // Restore the interrupted status
                                Thread.currentThread().interrupt();
                            }
                        }
                    });
                } else {
                    this.delivery.dispatch(request, response);
                }
            }

        } finally {
            request.setState(2);
        }
    }
}
