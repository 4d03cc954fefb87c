/*
 * Base for a request keyed by a cache key. Subclasses parse raw NetworkResponse data and deliver
 * the typed result, while this class holds the cancel flag, a delivered flag, a state code and the
 * attached cache entry. Markers reach the log only when DebugLog.ENABLED is set.
 */
package com.beltemex.reflect;

/**
 * A request that the cache dispatcher triages and a delivery hands its response to.
 *
 * @param <T> the parsed result
 */
public abstract class Request<T> {

    private final String cacheKey;
    /**
     * Volatile, so a cancel made on one thread is visible to isCanceled on another.
     */
    private volatile boolean canceled = false;
    private boolean delivered = false;
    private int state;
    private Cache.CacheEntry cacheEntry;

    public Request(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void addMarker(String tag) {
        if (DebugLog.ENABLED) {
            DebugLog.d(cacheKey + " " + tag);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    public void finish(String tag) {
        addMarker(tag);
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheEntry(Cache.CacheEntry entry) {
        this.cacheEntry = entry;
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public void markDelivered() {
        delivered = true;
    }

    public abstract void deliverResponse(T response);

    public void deliverError(AdException error) {
        DebugLog.e(cacheKey + " " + error);
    }
}
