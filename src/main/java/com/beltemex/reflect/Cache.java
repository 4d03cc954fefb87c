package com.beltemex.reflect;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A store of CacheEntry values by string key. An entry can be soft-expired, meaning a refresh is
 * wanted, while its hard ttl has not yet passed.
 */
public interface Cache {

    /**
     * Retrieves an entry from the cache.
     *
     * @param key Cache key
     * @return An {@link CacheEntry} or null in the event of a cache miss
     */
    public CacheEntry get(String key);

    /**
     * Adds or replaces an entry to the cache.
     *
     * @param key   Cache key
     * @param entry Data to store and its metadata
     */
    public void put(String key, CacheEntry entry);

    /**
     * Initializes the cache.
     */
    public void initialize();

    /**
     * Invalidates an entry in the cache.
     *
     * @param key        Cache key
     * @param fullExpire True to fully expire the entry, false to soft expire
     */
    public void invalidate(String key, boolean fullExpire);

    /**
     * Removes an entry from the cache.
     *
     * @param key Cache key
     */
    public void remove(String key);

    /**
     * Empties the cache.
     */
    public void clear();

    /**
     * Cache entry
     */
    class CacheEntry {
        /**
         * The data returned from cache.
         */
        public byte[] data;

        /**
         * ETag for cache coherence.
         */
        public String etag;

        /**
         * Date of this response as reported by the server.
         */
        public long serverDate;

        /**
         * The last modified date for the requested object.
         */
        public long lastModified;

        /**
         * TTL for this record.
         */
        public long ttl;

        /**
         * Soft TTL for this record.
         */
        public long softTtl;

        /**
         * Response headers; empty by default.
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * All response headers, including duplicate values.
         */
        public List<ResponseHeader> allResponseHeaders;

        /**
         * True if the entry is expired.
         */
        public boolean isExpired() {
            // ttl is an absolute time in milliseconds, not a duration. An entry with ttl 1000 is
            // expired once the clock reads 1001. At exactly 1000 it is not yet expired.
            return this.ttl < System.currentTimeMillis();
        }

        /**
         * True if a refresh is needed from the original data source.
         */
        public boolean isSoftExpired() {
            // Uses the same absolute-time rule as isExpired, applied to softTtl.
            return this.softTtl < System.currentTimeMillis();
        }

        /**
         * True if the entry is expired.
         *
         * @param now specify the current time
         * @return true if entry is expired
         */
        public boolean isExpired(long now) {
            // Lets several checks share one clock reading, so the hard and soft results cannot
            // disagree because time moved between them.
            return this.ttl < now;
        }

        /**
         * True if a refresh is needed from the original data source.
         *
         * @param now specify the current time
         * @return true if entry is soft expired
         */
        public boolean isSoftExpired(long now) {
            return this.softTtl < now;
        }
    }
}
