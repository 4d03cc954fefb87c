/*
 * Returns the same SharedRequestQueue singleton as the other channel delegates.
 */
package com.beltemex.reflect;

public class ChannelDelegateB {

    public static RequestManager create() {
        return SharedRequestQueue.getInstance();
    }
}
