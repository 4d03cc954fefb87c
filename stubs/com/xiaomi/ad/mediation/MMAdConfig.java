// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). Holds the request settings and the
// Activity / containers the ads are shown in.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public enum Orientation {
        ORIENTATION_HORIZONTAL,
        ORIENTATION_VERTICAL
    }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public Orientation videoOrientation;
    public Orientation interstitialOrientation;
    public int splashAdTimeOut;
    public int rewardCount;

    private Activity insertActivity;
    private Activity splashActivity;
    private ViewGroup splashContainer;
    private Activity bannerActivity;
    private ViewGroup bannerContainer;
    private ViewGroup templateContainer;
    private Activity rewardVideoActivity;

    public void setInsertActivity(Activity activity) {
        this.insertActivity = activity;
    }

    public Activity getInsertActivity() {
        return insertActivity;
    }

    public void setSplashActivity(Activity activity) {
        this.splashActivity = activity;
    }

    public Activity getSplashActivity() {
        return splashActivity;
    }

    public void setSplashContainer(ViewGroup container) {
        this.splashContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    public void setBannerActivity(Activity activity) {
        this.bannerActivity = activity;
    }

    public Activity getBannerActivity() {
        return bannerActivity;
    }

    public void setBannerContainer(ViewGroup container) {
        this.bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.templateContainer = container;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.rewardVideoActivity = activity;
    }

    public Activity getRewardVideoActivity() {
        return rewardVideoActivity;
    }
}
