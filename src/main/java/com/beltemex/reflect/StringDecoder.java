package com.beltemex.reflect;

/**
 * Gives the runtime's hidden strings. The decoding itself is not part of this source, so every
 * hidden string reads as empty.
 */
public class StringDecoder {

    /**
     * Both arguments are ignored.
     */
    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
