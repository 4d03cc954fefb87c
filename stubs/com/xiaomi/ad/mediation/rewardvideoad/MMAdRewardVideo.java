// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). Loads a reward video ad: posts one ad back.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    private static final String TAG = "MMAdRewardVideo";

    public interface RewardVideoAdListener {

        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate " + tagId);
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        Log.d(TAG, "load " + tagId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config.rewardCount));
            }
        });
    }
}
