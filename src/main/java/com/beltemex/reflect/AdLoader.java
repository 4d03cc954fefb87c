/*
 * Contract for loading ads, with one method per ad kind. Each method takes the same host activity,
 * AdRequest and AdCallback, so a caller can switch kinds without changing its arguments.
 */
package com.beltemex.reflect;

import android.app.Activity;

public interface AdLoader {

    void loadBanner(Activity activity, AdRequest request, AdCallback callback);

    void loadFullScreen(Activity activity, AdRequest request, AdCallback callback);

    void loadInterstitial(Activity activity, AdRequest request, AdCallback callback);

    void loadNative(Activity activity, AdRequest request, AdCallback callback);

    void loadRewardVideo(Activity activity, AdRequest request, AdCallback callback);

    void loadSplash(Activity activity, AdRequest request, AdCallback callback);

    void loadTemplate(Activity activity, AdRequest request, AdCallback callback);
}
