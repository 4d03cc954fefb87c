/*
 * Package-private holder whose only ad type constant is SPLASH.
 */
package com.hn.union.miad;

class AdConstants {

    enum AdType {
        SPLASH
    }
}
