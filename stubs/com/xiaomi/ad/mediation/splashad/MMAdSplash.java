// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). load() shows an orange "Ad" placeholder in
// the config's splash container, reports it shown, and dismisses it when
// splashAdTimeOut (ms) runs out. A tap reports a click.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.Placeholder;

public class MMAdSplash {

    private static final String TAG = "MMAdSplash";
    private static final int COLOUR = 0xFFFB8C00;

    public interface SplashAdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }

    private final String tagId;

    public MMAdSplash(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate " + tagId);
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        Log.d(TAG, "load " + tagId);
        final Handler handler = new Handler(Looper.getMainLooper());
        // This stub loads nothing and never fails unless the container is missing; the real SDK
        // loads over the network and can fail.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup container = config.getSplashContainer();
                if (container == null) {
                    Log.w(TAG, "no splash container");
                    listener.onError(new MMAdError(-1, "no splash container"));
                    return;
                }
                final TextView view = Placeholder.create(container.getContext(), COLOUR);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                Placeholder.addTo(container, view);
                Log.d(TAG, "shown " + tagId);
                listener.onAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Placeholder.remove(view);
                        Log.d(TAG, "dismissed " + tagId);
                        listener.onAdDismissed();
                    }
                }, Math.max(0, config.splashAdTimeOut));
            }
        });
    }
}
