/*
 * Implements AdLoader by building an MMAdConfig for each requested ad kind, creating a mediation
 * loader keyed by the request's message, and showing the ad as soon as its load listener receives
 * it. Banner, splash and template ads render into FrameLayout containers held inside one
 * RelativeLayout, contentLayout. ensureContentLayout attaches that layout to the activity's
 * content and moves it when the activity changes, and the container methods then reuse, clear and
 * reposition their container inside it. Loaded ads and loaders live in instance fields, so the
 * next load of the same kind can destroy the previous ad, and the inner listener classes write
 * those same fields. Show events go to AdRequestManager.reportViewDebug and clicks to
 * reportViewError; a show of a closable request also stamps ReportQueue.lastEnqueueTime.
 */
package com.beltemex.reflect;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.api.HNAdType;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class AdDisplayManager implements AdLoader {
    /**
     * Text constants computed once by StringDecoder when the class is initialized; the methods
     * below decode their log and colour strings inline at each call instead.
     */
    public static final String TEXT_ALPHA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TEXT_BETA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TEXT_GAMMA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TEXT_DELTA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TEXT_EPSILON = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TEXT_ZETA = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created eagerly at class load; because the field is public and writable, getInstance still
     * guards against it having been set to null.
     */
    public static AdLoader instance = new AdDisplayManager();
    /**
     * Loader for the full-screen path, replaced on each loadFullScreen call; keeping it in a field
     * keeps it reachable while its asynchronous load runs.
     */
    public MMAdFullScreenInterstitial fullScreenLoader;
    /**
     * Ad delivered to FullScreenLoadListener; loadFullScreen destroys and nulls it before starting
     * the next load, so only one full-screen ad is held at a time.
     */
    public MMFullScreenInterstitialAd fullScreenAd;
    /**
     * Banner shown in popupContainer; cleared either by the next loadBanner or by the click
     * handler posted from BannerLoadListener.
     */
    public MMBannerAd banner;
    /**
     * Interstitial ad, kept apart from fullScreenAd so that loads of the two kinds never destroy
     * each other's ad.
     */
    public MMFullScreenInterstitialAd interstitialAd;
    public MMAdFullScreenInterstitial interstitialLoader;
    /**
     * Bound to the main looper, so the click handlers' teardown of ads and container views runs on
     * the UI thread that owns those views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reward ad set by RewardVideoLoadListener; loadRewardVideo destroys and nulls it before
     * loading another.
     */
    public MMRewardVideoAd rewardVideoAd;
    public MMAdRewardVideo rewardVideoLoader;
    /**
     * Splash loader, replaced on each loadSplash call; splash events reach SplashListener
     * directly, with no separate loaded-ad object stored.
     */
    public MMAdSplash splashAd;
    public MMTemplateAd templateAd;
    /**
     * Full-size FrameLayout the splash renders into, reused across loads and cleared on each
     * reuse.
     */
    public FrameLayout splashContainer;
    /**
     * FrameLayout at the top left of contentLayout that is handed to the banner SDK as its
     * container.
     */
    public FrameLayout popupContainer;
    public MMAdTemplate templateAdLoader;
    public MMAdBanner bannerAdLoader;
    /**
     * FrameLayout at the top right of contentLayout that is handed to the template SDK as its
     * container.
     */
    public FrameLayout templateContainer;
    /**
     * RelativeLayout laid over the activity content; each container is added to it, so moving it
     * to another activity's window carries the containers along.
     */
    public ViewGroup contentLayout;

    /**
     * Depth-first search of viewGroup's subtree for this exact view instance, compared by
     * reference rather than equals. An empty group returns false; a match at any depth returns
     * true immediately. Example: searching a decor view whose content frame holds contentLayout
     * finds it two levels down.
     */
    public final boolean containsView(ViewGroup viewGroup, View view) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt == view) {
                return true;
            }
            // Only ViewGroup children are searched recursively, so leaf views are never cast.
            if (childAt instanceof ViewGroup && containsView((ViewGroup) childAt, view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds params for a child at the top of viewGroup, full width and wrap-content height, on
     * the left, or on the right when alignRight is true. Only FrameLayout, LinearLayout and
     * RelativeLayout are handled; any other type yields null, which a caller must check before
     * passing the result to addView.
     */
    public ViewGroup.LayoutParams buildLayoutParams(ViewGroup viewGroup, boolean alignRight) {
        if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = (alignRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
            return layoutParams;
        } else if (viewGroup instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = (alignRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
            return layoutParams;
        } else if (!(viewGroup instanceof RelativeLayout)) {
            return null;
        } else {
            // The container itself is placed only where its own parent is a RelativeLayout
            RelativeLayout.LayoutParams containerParams = viewGroup.getLayoutParams() instanceof RelativeLayout.LayoutParams
                    ? (RelativeLayout.LayoutParams) viewGroup.getLayoutParams() : null;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Side effect: the container's own params get centre, top and side rules, so this call
            // also repositions the container within its RelativeLayout parent, not just the child.
            if (containerParams != null) {
                containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                containerParams.addRule(alignRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
            }
            // The child receives only top and side rules; CENTER_HORIZONTAL is added to the
            // container's params alone.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(alignRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
            return layoutParams;
        }
    }

    /**
     * Returns the banner container, attached to contentLayout at the top left. ensureContentLayout
     * must run first; if contentLayout is null, addView throws, the exception is logged, and the
     * detached container is still returned.
     */
    public final ViewGroup createPopupContainer(Activity activity) {
        try {
            // Created once with the application context, so the container does not keep an
            // activity alive; later calls reuse it and drop the previous banner's views.
            if (this.popupContainer == null) {
                this.popupContainer = new FrameLayout(activity.getApplicationContext());
            } else {
                this.popupContainer.removeAllViews();
                DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // When DebugLog is enabled the container is tinted so its bounds are visible on
            // screen.
            if (DebugLog.ENABLED) {
                this.popupContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            // Already a child of contentLayout: return early and keep its current params, so the
            // landscape sizing below is computed only when the container is first attached or
            // re-attached.
            if (this.popupContainer.getParent() != null && this.contentLayout == this.popupContainer.getParent()) {
                return this.popupContainer;
            }
            // A view may have only one parent and addView throws IllegalStateException for a view
            // that still has one, so any previous parent is detached first.
            if (this.popupContainer.getParent() != null) {
                ((ViewGroup) this.popupContainer.getParent()).removeView(this.popupContainer);
            }
            // Portrait default: full width, height from its content, pinned to the top left.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // Landscape shrinks it to half the screen width and a sixth of the height; a
            // 2400x1080-pixel screen gives 1200x180.
            if (PackageUtils.isLandscape(activity)) {
                layoutParams.width = displayMetrics.widthPixels / 2;
                layoutParams.height = displayMetrics.heightPixels / 6;
            }
            this.contentLayout.addView(this.popupContainer, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(e.toString());
        }
        return this.popupContainer;
    }

    /**
     * Follows the same reuse, early-return and re-attach steps as createPopupContainer, but the
     * splash container fills contentLayout in both directions, so its size does not depend on
     * orientation.
     */
    public final ViewGroup createSplashContainer(Activity activity) {
        try {
            if (this.splashContainer == null) {
                this.splashContainer = new FrameLayout(activity.getApplicationContext());
            } else {
                this.splashContainer.removeAllViews();
                DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (DebugLog.ENABLED) {
                this.splashContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            if (this.splashContainer.getParent() != null && this.contentLayout == this.splashContainer.getParent()) {
                return this.splashContainer;
            }
            if (this.splashContainer.getParent() != null) {
                ((ViewGroup) this.splashContainer.getParent()).removeView(this.splashContainer);
            }
            this.contentLayout.addView(this.splashContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(e.toString());
        }
        return this.splashContainer;
    }

    /**
     * Follows the same reuse, early-return and re-attach steps as createPopupContainer, but pins
     * the template container to the top right of contentLayout.
     */
    public final ViewGroup createTemplateContainer(Activity activity) {
        try {
            if (this.templateContainer == null) {
                this.templateContainer = new FrameLayout(activity.getApplicationContext());
            } else {
                this.templateContainer.removeAllViews();
                DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (DebugLog.ENABLED) {
                this.templateContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            if (this.templateContainer.getParent() != null && this.contentLayout == this.templateContainer.getParent()) {
                return this.templateContainer;
            }
            if (this.templateContainer.getParent() != null) {
                ((ViewGroup) this.templateContainer.getParent()).removeView(this.templateContainer);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // Landscape sizing matches the banner container: half the width and a sixth of the
            // height.
            if (PackageUtils.isLandscape(activity)) {
                layoutParams.width = displayMetrics.widthPixels / 2;
                layoutParams.height = displayMetrics.heightPixels / 6;
            } else {
                // Portrait keeps full width but drops the strip by a twelfth of the screen height
                // and makes it a twelfth tall; a 2400-pixel-high screen gives a 200-pixel margin
                // and a 200-pixel-high strip.
                layoutParams.topMargin = displayMetrics.heightPixels / 12;
                layoutParams.height = displayMetrics.heightPixels / 12;
            }
            this.contentLayout.addView(this.templateContainer, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(e.toString());
        }
        return this.templateContainer;
    }

    /**
     * Creates contentLayout on first use and makes sure it sits inside the given activity's
     * window. It must run before any container method, which adds to contentLayout. Exceptions are
     * caught and only logged, so callers carry on even if attaching failed.
     */
    public final void ensureContentLayout(Activity activity) {
        try {
            if (this.contentLayout == null) {
                // Built with the application context because the same layout outlives and moves
                // between activities.
                this.contentLayout = new RelativeLayout(activity.getApplicationContext());
                this.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (DebugLog.ENABLED) {
                    this.contentLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Checks the given activity's view tree rather than getParent(), because the layout
            // may still hang in a previous activity's window; in that case it is detached there
            // and added here.
            if (!isViewAttached(activity, this.contentLayout)) {
                DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (this.contentLayout.getParent() != null) {
                    DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((ViewGroup) this.contentLayout.getParent()).removeView(this.contentLayout);
                }
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // addContentView adds the layout on top of the activity's existing content instead
                // of replacing it.
                activity.addContentView(this.contentLayout, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(e.getMessage());
        }
    }

    /**
     * Recreates the shared instance only if the field was cleared; synchronized so concurrent
     * callers cannot create two instances.
     */
    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdDisplayManager();
        }
        return instance;
    }

    /**
     * Searches from the root of this activity's decor view, so a view attached to any other window
     * reports false.
     */
    public boolean isViewAttached(Activity activity, View view) {
        return containsView((ViewGroup) activity.getWindow().getDecorView().getRootView(), view);
    }

    @Override
    public void loadBanner(Activity activity, AdRequest request, AdCallback callback) {
        ensureContentLayout(activity);
        // Nulling the field means BannerLoadListener shows nothing when the new load returns no
        // banner.
        if (this.banner != null) {
            this.banner.destroy();
            this.banner = null;
        }
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        // Fixed request sizes: a 640x320 creative in a 600x90 view, whatever the screen size.
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.viewWidth = 600;
        config.viewHeight = 90;
        config.setBannerContainer(createPopupContainer(ActivityTracker.getCurrentActivity()));
        config.setBannerActivity(ActivityTracker.getCurrentActivity());
        this.bannerAdLoader = new MMAdBanner(ActivityTracker.getCurrentActivity(), request.getMessage());
        // Each loader in this class gets onCreate immediately before load.
        this.bannerAdLoader.onCreate();
        // All result handling, including showing the banner, happens in BannerLoadListener.
        this.bannerAdLoader.load(config, new BannerLoadListener(request));
    }

    @Override
    public void loadFullScreen(Activity activity, AdRequest request, AdCallback callback) {
        if (this.fullScreenAd != null) {
            this.fullScreenAd.onDestroy();
            this.fullScreenAd = null;
        }
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        // Orientation follows the passed activity: a landscape activity requests horizontal,
        // otherwise vertical.
        config.interstitialOrientation = PackageUtils.isLandscape(activity) ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        config.setInsertActivity(ActivityTracker.getCurrentActivity());
        this.fullScreenLoader = new MMAdFullScreenInterstitial(ActivityTracker.getCurrentActivity(), request.getMessage());
        this.fullScreenLoader.onCreate();
        this.fullScreenLoader.load(config, new FullScreenLoadListener(request));
    }

    @Override
    public void loadInterstitial(Activity activity, AdRequest request, AdCallback callback) {
        if (this.interstitialAd != null) {
            this.interstitialAd.onDestroy();
            this.interstitialAd = null;
        }
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        config.interstitialOrientation = PackageUtils.isLandscape(activity) ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        config.setInsertActivity(ActivityTracker.getCurrentActivity());
        this.interstitialLoader = new MMAdFullScreenInterstitial(ActivityTracker.getCurrentActivity(), request.getMessage());
        this.interstitialLoader.onCreate();
        this.interstitialLoader.load(config, new InterstitialLoadListener(request));
    }

    @Override
    public void loadNative(Activity activity, AdRequest request, AdCallback callback) {
    }

    @Override
    public void loadRewardVideo(Activity activity, AdRequest request, AdCallback callback) {
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.destroy();
            this.rewardVideoAd = null;
        }
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        config.rewardCount = 5;
        config.setRewardVideoActivity(activity);
        this.rewardVideoLoader = new MMAdRewardVideo(activity, request.getMessage());
        this.rewardVideoLoader.onCreate();
        this.rewardVideoLoader.load(config, new RewardVideoLoadListener(request, activity));
    }

    @Override
    public void loadSplash(Activity activity, AdRequest request, AdCallback callback) {
        // Requests a splash sized to the whole display, for example 1080x2400 on such a screen,
        // with a 6000 ms timeout, rendered into the full-size splash container. SplashListener
        // receives show, click, dismiss, skip and error events directly.
        ensureContentLayout(activity);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageWidth = displayMetrics.widthPixels;
        config.imageHeight = displayMetrics.heightPixels;
        config.splashAdTimeOut = 6000;
        config.setSplashActivity(ActivityTracker.getCurrentActivity());
        config.setSplashContainer(createSplashContainer(ActivityTracker.getCurrentActivity()));
        this.splashAd = new MMAdSplash(ActivityTracker.getCurrentActivity(), request.getMessage());
        this.splashAd.onCreate();
        this.splashAd.load(config, new SplashListener(request));
    }

    @Override
    public void loadTemplate(Activity activity, AdRequest request, AdCallback callback) {
        ensureContentLayout(activity);
        if (this.templateAd != null) {
            this.templateAd.destroy();
            this.templateAd = null;
        }
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.setTemplateContainer(createTemplateContainer(activity));
        this.templateAdLoader = new MMAdTemplate(activity, request.getMessage());
        this.templateAdLoader.onCreate();
        this.templateAdLoader.load(config, new TemplateLoadListener(request));
    }

    /**
     * Handles events of a shown full-screen ad for one request: shows are reported as debug views
     * and clicks as view errors under the FULLVIDEO type, and the other events are only logged.
     */
    class FullScreenInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
        final AdRequest request;

        FullScreenInteractionListener(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onAdClicked(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            AdRequestManager.getInstance().reportViewError(HNAdType.FULLVIDEO.getAdType(), this.request.getMessage(), AdJsonBuilder.toJson(this.request));
        }

        @Override
        public void onAdShown(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            AdRequestManager.getInstance().reportViewDebug(HNAdType.FULLVIDEO.getAdType(), this.request.getMessage(), AdJsonBuilder.toJson(this.request));
            // Closable requests stamp ReportQueue.lastEnqueueTime with the show time in
            // milliseconds; other requests leave it untouched.
            if (this.request.isClosable()) {
                ReportQueue.lastEnqueueTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int i, String str) {
            // Appends the SDK's render error code and message to the formatted request line.
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + i
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        }
    }

    /**
     * Receives the result of one loadFullScreen call; a load error is only logged and nothing is
     * shown.
     */
    class FullScreenLoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
        final AdRequest request;

        FullScreenLoadListener(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})) + error);
        }

        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            // A null ad leaves fullScreenAd as it was; since loadFullScreen cleared it, nothing is
            // shown unless another load filled it meanwhile.
            if (ad != null) {
                fullScreenAd = ad;
            } else {
                DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            if (fullScreenAd != null) {
                // The interaction listener is set before showAd so that events raised by showing
                // reach it.
                fullScreenAd.setInteractionListener(new FullScreenInteractionListener(this.request));
                fullScreenAd.showAd(ActivityTracker.getCurrentActivity());
            }
        }
    }

    /**
     * Receives the result of one loadTemplate call and shows the ad, reporting its events under
     * the FEED type.
     */
    class TemplateLoadListener implements MMAdTemplate.TemplateAdListener {
        final AdRequest request;

        TemplateLoadListener(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onTemplateAdLoadError(MMAdError error) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{}) + error));
        }

        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> list) {
            // A null or empty list is only logged; otherwise just the first ad is used and any
            // further ones are ignored.
            if (list == null || list.size() <= 0) {
                DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                templateAd = list.get(0);
            }
            if (templateAd != null) {
                templateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {

                    @Override
                    public void onAdLoaded() {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public void onAdShow() {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        AdRequestManager.getInstance().reportViewDebug(HNAdType.FEED.getAdType(), request.getMessage(), AdJsonBuilder.toJson(request));
                        // Closable requests stamp lastEnqueueTime at show time, as for the other
                        // ad kinds.
                        if (request.isClosable()) {
                            ReportQueue.lastEnqueueTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        AdRequestManager.getInstance().reportViewError(HNAdType.FEED.getAdType(), request.getMessage(), AdJsonBuilder.toJson(request));
                        // A click removes the template: the teardown is posted to the main handler
                        // so it runs on the UI thread after this callback returns, destroying the
                        // ad and emptying templateContainer while leaving the container attached
                        // for the next load.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (templateAd != null) {
                                    templateAd.destroy();
                                    templateAd = null;
                                }
                                if (templateContainer != null) {
                                    templateContainer.removeAllViews();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdRenderFailed() {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public void onAdDismissed() {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public void onError(MMAdError error) {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})) + error);
                    }
                });
            }
        }
    }

    /**
     * Receives the result of one loadBanner call and shows the first banner, reporting its events
     * under the BANNER type.
     */
    class BannerLoadListener implements MMAdBanner.BannerAdListener {
        final AdRequest request;

        BannerLoadListener(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onBannerAdLoadError(MMAdError error) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})) + error);
        }

        @Override
        public void onBannerAdLoaded(List<MMBannerAd> list) {
            // A null or empty list is logged with the request message; otherwise only the first
            // banner is kept.
            if (list == null || list.size() <= 0) {
                DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}) + this.request.getMessage() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                banner = list.get(0);
            }
            if (banner != null) {
                // Unlike the other kinds, the banner stamps lastEnqueueTime before show is called
                // rather than in its show callback.
                if (this.request.isClosable()) {
                    ReportQueue.lastEnqueueTime = System.currentTimeMillis();
                }
                banner.show(new MMBannerAd.AdBannerActionListener() {

                    @Override
                    public void onAdShow() {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        AdRequestManager.getInstance().reportViewDebug(HNAdType.BANNER.getAdType(), request.getMessage(), AdJsonBuilder.toJson(request));
                    }

                    @Override
                    public void onAdClicked() {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        AdRequestManager.getInstance().reportViewError(HNAdType.BANNER.getAdType(), request.getMessage(), AdJsonBuilder.toJson(request));
                        // A click removes the banner: the teardown is posted to the main handler,
                        // destroying the banner and emptying popupContainer while the container
                        // stays attached for reuse.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (banner != null) {
                                    banner.destroy();
                                    banner = null;
                                }
                                if (popupContainer != null) {
                                    popupContainer.removeAllViews();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdDismissed() {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public void onAdRenderFail(int i, String str) {
                        // Logs the render failure code and message after the formatted request
                        // line.
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
                    }
                });
            }
        }
    }

    /**
     * Keeps the activity passed to loadRewardVideo so the ad is shown where it was requested
     * rather than on ActivityTracker's current activity.
     */
    class RewardVideoLoadListener implements MMAdRewardVideo.RewardVideoAdListener {
        final AdRequest request;
        final Activity activity;

        RewardVideoLoadListener(AdRequest request, Activity activity) {
            this.request = request;
            this.activity = activity;
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})) + error);
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardAd) {
            // A null ad leaves rewardVideoAd unchanged; loadRewardVideo nulled it beforehand, so a
            // failed load normally shows nothing.
            if (rewardAd != null) {
                rewardVideoAd = rewardAd;
            } else {
                DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            if (rewardVideoAd != null) {
                // Show and click are reported under REWARDVIDEO; reward, completion, skip, error
                // and close are only logged.
                rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        AdRequestManager.getInstance().reportViewDebug(HNAdType.REWARDVIDEO.getAdType(), request.getMessage(), AdJsonBuilder.toJson(request));
                        if (request.isClosable()) {
                            ReportQueue.lastEnqueueTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})) + error);
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                        DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        AdRequestManager.getInstance().reportViewError(HNAdType.REWARDVIDEO.getAdType(), request.getMessage(), AdJsonBuilder.toJson(request));
                    }
                });
                // showAd runs after the interaction listener is set, so the show event reaches the
                // handlers above.
                rewardVideoAd.showAd(this.activity);
            }
        }
    }

    /**
     * Receives the result of one loadInterstitial call; mirrors FullScreenLoadListener but writes
     * interstitialAd and attaches InterstitialInteractionListener.
     */
    class InterstitialLoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
        final AdRequest request;

        InterstitialLoadListener(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})) + error);
        }

        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            // A null ad keeps the previous interstitialAd, which loadInterstitial already cleared.
            if (ad != null) {
                interstitialAd = ad;
            } else {
                DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            if (interstitialAd != null) {
                interstitialAd.setInteractionListener(new InterstitialInteractionListener(this.request));
                interstitialAd.showAd(ActivityTracker.getCurrentActivity());
            }
        }
    }

    /**
     * Receives splash events for one request under the SPLASH type: show and click are reported,
     * while dismiss, skip and error are only logged.
     */
    class SplashListener implements MMAdSplash.SplashAdInteractionListener {
        final AdRequest request;

        SplashListener(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onAdClicked() {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            AdRequestManager.getInstance().reportViewError(HNAdType.SPLASH.getAdType(), this.request.getMessage(), AdJsonBuilder.toJson(this.request));
        }

        @Override
        public void onAdShow() {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            AdRequestManager.getInstance().reportViewDebug(HNAdType.SPLASH.getAdType(), this.request.getMessage(), AdJsonBuilder.toJson(this.request));
            // Closable requests record the show time in lastEnqueueTime.
            if (this.request.isClosable()) {
                ReportQueue.lastEnqueueTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onAdDismissed() {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        @Override
        public void onAdSkip() {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        @Override
        public void onError(MMAdError error) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})) + error);
        }
    }

    /**
     * Same event handling as FullScreenInteractionListener, but reports shows and clicks under the
     * INTERSTITIAL type.
     */
    class InterstitialInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
        final AdRequest request;

        InterstitialInteractionListener(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onAdClicked(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            AdRequestManager.getInstance().reportViewError(HNAdType.INTERSTITIAL.getAdType(), this.request.getMessage(), AdJsonBuilder.toJson(this.request));
        }

        @Override
        public void onAdShown(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            AdRequestManager.getInstance().reportViewDebug(HNAdType.INTERSTITIAL.getAdType(), this.request.getMessage(), AdJsonBuilder.toJson(this.request));
            // Closable requests record the show time in lastEnqueueTime.
            if (this.request.isClosable()) {
                ReportQueue.lastEnqueueTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd ad) {
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int i, String str) {
            // Appends the SDK's render error code and message to the formatted request line.
            DebugLog.d(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.request.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + i
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        }
    }
}
