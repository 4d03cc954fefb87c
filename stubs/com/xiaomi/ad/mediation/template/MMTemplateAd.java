// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). showAd() puts a green "Ad" placeholder into
// the config's template container; a tap reports a click; destroy() removes it.
package com.xiaomi.ad.mediation.template;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

public class MMTemplateAd {

    private static final String TAG = "MMTemplateAd";
    private static final int COLOUR = 0xFF43A047;

    public interface TemplateAdInteractionListener {

        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdRenderFailed();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    private final MMAdConfig config;
    private TextView view;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        ViewGroup container = config.getTemplateContainer();
        if (container == null) {
            Log.w(TAG, "showAd: no template container");
            listener.onError(new MMAdError(-1, "no template container"));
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
