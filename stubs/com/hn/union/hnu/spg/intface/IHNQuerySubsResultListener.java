// Stand-in for the Union SDK's subscription query listener, written for this project (own code, not the vendor's).
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IHNQuerySubsResultListener {

    void onSuccess(List<EPSubscriptionInfo> subscriptionInfos);

    void onFailure(String errMsg);
}
