package com.beltemex.reflect;

import java.util.Map;

/**
 * Raw response data and its headers, as read from the cache or the network.
 */
public class NetworkResponse {

    /**
     * The array and the map are kept as given, not copied, so later changes by the caller show
     * through.
     */
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
