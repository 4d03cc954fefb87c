/*
 * Factory that returns the shared SharedRequestQueue, so every call yields the same
 * RequestManager.
 */
package com.beltemex.reflect;

public class ChannelDelegateA {

    public static RequestManager create() {
        return SharedRequestQueue.getInstance();
    }
}
