// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). show() puts a blue "Ad" placeholder into
// the config's banner container; a tap reports a click; destroy() removes it.
package com.xiaomi.ad.mediation.bannermimo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.Placeholder;

public class MMBannerAd {

    private static final String TAG = "MMBannerAd";
    private static final int COLOUR = 0xFF1E88E5;

    public interface AdBannerActionListener {

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final MMAdConfig config;
    private TextView view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        if (container == null) {
            Log.w(TAG, "show: no banner container");
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        view = Placeholder.create(container.getContext(), COLOUR);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        Placeholder.addTo(container, view);
        Log.d(TAG, "shown");
        listener.onAdShow();
    }

    public void destroy() {
        Placeholder.remove(view);
        view = null;
    }
}
