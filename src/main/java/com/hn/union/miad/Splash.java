/*
 * Adapts a Xiaomi mediation splash ad to the host IHNAdListener contract. load fetches nothing and
 * reports the ad ready at once, so the real request starts in show. show switches the activity to
 * full screen, empties the container, records the placement and hands a SplashLoadCallback to
 * Entry.initMiMoSdk. That callback creates the MMAdSplash in splashAd, and its interaction
 * listener calls clearContainer when the ad closes or fails.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.veldevio.ytr.xs.cl.StringDecoder;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.json.JSONObject;

public class Splash extends BaseAdAdapter {

    /**
     * Assigned only in SplashLoadCallback.onSuccess, so it stays null until SDK initialisation
     * started by show has succeeded.
     */
    MMAdSplash splashAd;

    /**
     * Set in show before SDK initialisation begins; the load callback and interaction listener
     * read it for their reporting calls.
     */
    String placementId;

    @Override
    public boolean isReady() {
        // Always true, which matches load reporting readiness without fetching an ad.
        return true;
    }

    @Override
    public void load(Activity activity, ViewGroup container, String placementId, JSONObject config, IHNAdListener listener) {
        super.load(activity, container, placementId, config, listener);
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container, String placementId, JSONObject config, IHNAdListener listener) {
        super.show(activity, container, placementId, config, listener);
        fullActivity(activity);
        //处理SplashContainer
        if (container != null) {
            // Drops whatever the host placed in the container so the SDK renders into an empty
            // view.
            container.removeAllViews();
        }
        this.placementId = placementId;
        Entry.initMiMoSdk(activity, new SplashLoadCallback(this, activity, placementId, container, listener));
    }

    final void clearContainer(Activity activity,ViewGroup container){
        // With no activity there is no UI thread to post to, so it only logs and the views are
        // left in place.
        if(activity==null){
            Ut.logE(StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The removal is posted to the UI thread so the view change runs there whichever thread
        // the ad callback uses.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(container != null){
                    container.removeAllViews();
                }
            }
        });
    }
    public static void fullActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // From Android P the window may extend into the display cutout on short edges; older
            // versions instead drop the title bar and set the fullscreen window flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            } else {
                try {
                    activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                } catch (Exception e) {
                    // Refused once the content is set; the flags below still apply
                    e.printStackTrace();
                }
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // On every version the decor view lays out under the system bars and hides the
            // navigation bar; any exception from these window calls is printed and swallowed so
            // show carries on.
            final int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
