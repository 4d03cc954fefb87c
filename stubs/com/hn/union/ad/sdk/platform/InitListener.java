// Stand-in for the Union SDK's sub init listener, written for this project (own code, not the vendor's).
package com.hn.union.ad.sdk.platform;

public interface InitListener {

    void onSuccess();

    void onFail(HNAdError error);
}
