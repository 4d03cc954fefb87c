package com.beltemex.reflect;

/**
 * The channel an app belongs to, as {@link ChannelDetector} finds it.
 */
public enum Channel {
    /**
     * The declared order fixes ordinal(). Reordering the constants changes the meaning of any
     * stored or compared ordinal.
     */
    PRIMARY, SECONDARY, TERTIARY, DEFAULT
}
