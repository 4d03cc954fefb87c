/*
 * Classifies the app by its package name, testing whether it ends with one of four decoded
 * suffixes; a null context or no match gives DEFAULT.
 */
package com.beltemex.reflect;

import android.content.Context;

/**
 * 检测该App使用的哪个渠道
 */
public class ChannelDetector {
    /**
     * Decoded once when the class initializes; these public fields can be reassigned.
     */
    public static String suffixA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String suffixB = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String suffixC = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String suffixD = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static Channel detect(Context context) {
        if (context == null) {
            return Channel.DEFAULT;
        }
        String packageName = context.getPackageName();
        // Checks run in order, so a name matching several suffixes gets the earliest channel.
        if (packageName.endsWith(suffixA) || packageName.endsWith(suffixB)) {
            return Channel.PRIMARY;
        }
        if (packageName.endsWith(suffixC)) {
            return Channel.SECONDARY;
        }
        if (packageName.endsWith(suffixD)) {
            return Channel.TERTIARY;
        }
        return Channel.DEFAULT;
    }
}
