// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). showAd() opens a full-screen Dialog holding a
// purple "Ad" placeholder and reports it shown; a tap reports a click;
// closing the Dialog reports closed; onDestroy() closes it without a report.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.ad.mediation.internal.Placeholder;

public class MMFullScreenInterstitialAd {

    private static final String TAG = "MMFullScreenInterAd";
    private static final int COLOUR = 0xFF8E24AA;

    public interface FullScreenInterstitialAdInteractionListener {

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog dialog;

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null) {
            Log.w(TAG, "showAd: no activity");
            if (listener != null) {
                listener.onAdRenderFail(this, -1, "no activity");
            }
            return;
        }
        TextView view = Placeholder.create(activity, COLOUR);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(MMFullScreenInterstitialAd.this);
                }
            }
        });
        dialog = Placeholder.showFullScreen(activity, view, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                Log.d(TAG, "closed");
                if (listener != null) {
                    listener.onAdClosed(MMFullScreenInterstitialAd.this);
                }
            }
        });
        Log.d(TAG, "shown");
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    public void onDestroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
