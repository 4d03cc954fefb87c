// Stand-in for the Union SDK's subscription record, written for this project (own code, not the vendor's).
// The billing stand-in reports no subscriptions, so only the getters the game reads exist.
package com.hn.union.hnu.spg.model;

public class EPSubscriptionInfo {

    private String payCode;
    private boolean subsValid;
    private long purchaseTime;
    private long expirationDate;

    public String getPayCode() {
        return payCode;
    }

    public boolean isSubsValid() {
        return subsValid;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public long getExpirationDate() {
        return expirationDate;
    }
}
