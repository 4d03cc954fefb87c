/*
 * Package-private holder of the single platform type CURRENT, which AdMode uses.
 */
package com.hn.union.miad;

class AdPlatform {

    enum Type {
        CURRENT
    }
}
