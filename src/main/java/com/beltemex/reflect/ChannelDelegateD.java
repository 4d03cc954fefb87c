/*
 * Like the other delegates, returns the single SharedRequestQueue instance.
 */
package com.beltemex.reflect;

public class ChannelDelegateD {

    public static RequestManager create() {
        return SharedRequestQueue.getInstance();
    }
}
