package com.hn.union.miad;

/**
 * Single mode constant, secondary, tied to the CURRENT platform type.
 */
enum AdMode {
    secondary(AdPlatform.Type.CURRENT);

    final AdPlatform.Type type;

    AdMode(AdPlatform.Type type) {
        this.type = type;
    }
}
