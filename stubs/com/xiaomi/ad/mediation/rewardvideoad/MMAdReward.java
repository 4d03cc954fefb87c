// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). The reward given when a reward ad is closed.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {

    public final int rewardCount;

    MMAdReward(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    @Override
    public String toString() {
        return "MMAdReward{rewardCount=" + rewardCount + "}";
    }
}
