// Stand-in for the Union SDK's ad object HNAd, written for this project (own code, not the vendor's).
// It finds the adapter class of its type in the package of a registered sub, creates it once,
// and passes the ad calls and the activity's life cycle on to it.
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNSub;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public class HNAd {

    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private final IHNAd adapter;
    private FrameLayout container;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.adapter = createAdapter(adapterName(type));
        if (adapter != null && activity != null) {
            container = new FrameLayout(activity);
            activity.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static String adapterName(HNAdType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case SPLASH:
                return "Splash";
            case INTERSTITIAL:
                return "Interstitial";
            case FULLVIDEO:
                return "FullVideo";
            case BANNER:
                return "BannerAd";
            default:
                return null;
        }
    }

    private static IHNAd createAdapter(String simpleName) {
        if (simpleName == null) {
            return null;
        }
        for (IHNSub sub : Ut.getSubs()) {
            String subName = sub.getClass().getName();
            int dot = subName.lastIndexOf('.');
            String name = (dot < 0 ? "" : subName.substring(0, dot + 1)) + simpleName;
            Class<?> cls = Ut.getCls(sub.getClass().getClassLoader(), name);
            if (cls == null || !IHNAd.class.isAssignableFrom(cls)) {
                continue;
            }
            try {
                // The adapter class may be package-private, as Interstitial is allowed to be.
                Constructor<?> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (IHNAd) constructor.newInstance();
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                Ut.logE("HNAd: cannot create " + name + ": " + e);
            }
        }
        return null;
    }

    public void loadAd(String posId) {
        if (adapter == null) {
            failNoAdapter();
            return;
        }
        adapter.load(activity, container, posId, new JSONObject(), listener);
    }

    public void showAd(String posId) {
        if (adapter == null) {
            failNoAdapter();
            return;
        }
        adapter.show(activity, container, posId, new JSONObject(), listener);
    }

    private void failNoAdapter() {
        final HNAdError error = new HNAdError("no adapter for ad type " + (type == null ? null : type.getAdType()));
        Ut.logE("HNAd: " + error);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(error);
            }
        });
    }

    public boolean isReady() {
        return adapter != null && adapter.isReady();
    }

    public void setVisibility(boolean visibility) {
        if (adapter != null) {
            adapter.setVisibility(visibility);
        }
    }

    public void onStart() {
        if (adapter != null) {
            adapter.onStart(activity);
        }
    }

    public void onRestart() {
        if (adapter != null) {
            adapter.onRestart(activity);
        }
    }

    public void onResume() {
        if (adapter != null) {
            adapter.onResume(activity);
        }
    }

    public void onPause() {
        if (adapter != null) {
            adapter.onPause(activity);
        }
    }

    public void onStop() {
        if (adapter != null) {
            adapter.onStop(activity);
        }
    }

    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (adapter != null) {
            adapter.onNewIntent(activity, intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (adapter != null) {
            adapter.onSaveInstanceState(activity, outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (adapter != null) {
            adapter.onConfigurationChanged(activity, newConfig);
        }
    }
}
