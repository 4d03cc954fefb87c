// Stand-in for the Union SDK's ad types, written for this project (own code, not the vendor's).
package com.hn.union.ad.sdk.api;

import java.util.Locale;

public enum HNAdType {
    SPLASH,
    INTERSTITIAL,
    FULLVIDEO,
    REWARDVIDEO,
    FEED,
    BANNER;

    public String getAdType() {
        return name().toLowerCase(Locale.ROOT);
    }
}
