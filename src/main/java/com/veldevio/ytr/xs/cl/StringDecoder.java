package com.veldevio.ytr.xs.cl;

/**
 * Gives the project's hidden strings. The decoding itself is not part of this source, so every
 * hidden string reads as empty.
 */
public class StringDecoder {

    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    /**
     * Both methods forward to the outer decode, so all three give the same result for the same
     * input.
     */
    public static class Cipher {

        public static String decode(byte[] data, byte[] key) {
            return StringDecoder.decode(data, key);
        }

        public static String decrypt(byte[] data, byte[] key) {
            return StringDecoder.decode(data, key);
        }
    }
}
