// Stand-in for the Union SDK's custom-data listener, written for this project (own code, not the vendor's).
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {

    void onSuccess(String customData);

    void onFail(String reason);
}
