// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). showAd() opens a full-screen Dialog holding a
// red "Ad" placeholder and reports it shown; a tap reports a click; closing
// the Dialog reports the reward, then closed; destroy() closes it without a report.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

public class MMRewardVideoAd {

    private static final String TAG = "MMRewardVideoAd";
    private static final int COLOUR = 0xFFE53935;

    public interface RewardVideoAdInteractionListener {

        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);
    }

    private final int rewardCount;
    private RewardVideoAdInteractionListener listener;
    private Dialog dialog;

    MMRewardVideoAd(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never plays a video, so it never calls onAdVideoComplete or onAdVideoSkipped; the
     * real SDK plays a video ad.
     */
    public void showAd(Activity activity) {
        if (activity == null) {
            Log.w(TAG, "showAd: no activity");
            if (listener != null) {
                listener.onAdError(this, new MMAdError(-1, "no activity"));
            }
            return;
        }
        TextView view = Placeholder.create(activity, COLOUR);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(MMRewardVideoAd.this);
                }
            }
        });
        dialog = Placeholder.showFullScreen(activity, view, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                Log.d(TAG, "closed, reward " + rewardCount);
                if (listener != null) {
                    listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(rewardCount));
                    listener.onAdClosed(MMRewardVideoAd.this);
                }
            }
        });
        Log.d(TAG, "shown");
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
