/*
 * Base for ad adapters that keeps the state shared by load and show. Both calls read an ad id from
 * the ad's JSON config, build a log prefix from the adapter class, ad id, slot tag and activity
 * class, log it, and store the activity, container, slot, listener and config in fields. show also
 * records the current time in a static map under a key derived from the ad id. Of the lifecycle
 * hooks, only onDestroy does anything, and it just logs.
 */
package com.hn.union.miad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.veldevio.ytr.xs.cl.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 所有广告的基类，统一处理广告生命周期回调
 */
public class BaseAdAdapter implements IHNAd {
    protected static final String logTagPrefix = StringDecoder.Cipher.decode(new byte[]{}, new byte[]{});
    protected static final String timeKey = StringDecoder.Cipher.decode(new byte[]{}, new byte[]{});
    protected static final long timeoutMillis = 1000L;

    public ViewGroup container;
    /**
     * Filled by String.format with four arguments in this order: adapter class simple name, ad id,
     * slot tag, activity class simple name.
     */
    private String logFormat = StringDecoder.Cipher.decode(new byte[]{},
            new byte[]{});
    protected Activity activity;
    protected String adId;
    protected JSONObject adConfig;
    protected String slotId;
    protected IHNAdListener adListener;
    protected String logMessage = "";
    /**
     * Volatile so a value written on one thread is visible to reads on another without locking.
     */
    protected volatile boolean loaded = false;
    protected volatile boolean showing = false;
    protected IHNAd self = this;
    // 按广告ID记录最近一次 show 的时间
    protected static ConcurrentHashMap<String, Long> timestamps = new ConcurrentHashMap<>();

    protected boolean isLoaded(){
        return loaded;
    }

    protected boolean isShowing(){
        return showing;
    }

    @Override
    public void entryAdScenario(String adPosId) {

    }

    @Override
    public void load(Activity activity, ViewGroup adContainer, String tagId, JSONObject adData, IHNAdListener adlistener) {
        // optString returns the decoded fallback when the key is absent, so adId is never null
        // here; a null adData or activity throws before any field is stored.
        adId = adData.optString(StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}), StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}));
        // Built from the parameters rather than the fields, so the prefix reflects this call even
        // though the fields are assigned below.
        logMessage = String.format(logFormat, getClass().getSimpleName(), adId, tagId, activity.getClass().getSimpleName());
        Ut.logD(logMessage + StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}));
        Ut.logD(logMessage + StringDecoder.Cipher.decode(new byte[]{}, new byte[]{})+adData);
        this.activity = activity;
        this.slotId = tagId;
        this.container = adContainer;
        this.adListener = adlistener;
        this.adConfig = adData;
    }

    protected void updateLogMessage(){
        if (activity != null) {
            // Skipped while activity is null, which is the case before the first load or show,
            // leaving the previous prefix unchanged.
            logMessage = String.format(logFormat, getClass().getSimpleName(), adId, slotId, activity.getClass().getSimpleName());
        }
    }

    /**
     * 判断广告对象的有效性，默认始终有效
     * @return true，有效，否则，无效
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onDestroy(Activity activity) {
        Ut.logD(logMessage + StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void setVisibility(boolean visibility) {
        Ut.logD(logMessage + StringDecoder.Cipher.decode(new byte[]{}, new byte[]{})+visibility);
        // The visibility line above is logged with the old prefix, and only later messages use the
        // rebuilt one.
        updateLogMessage();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer, String tagId, JSONObject adData, IHNAdListener adlistener) {
        adId = adData.optString(StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}), StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}));
        logMessage = String.format(logFormat, getClass().getSimpleName(), adId, tagId, activity.getClass().getSimpleName());
        Ut.logD(logMessage + StringDecoder.Cipher.decode(new byte[]{}, new byte[]{}));
        Ut.logD(logMessage + StringDecoder.Cipher.decode(new byte[]{}, new byte[]{})+adData);
        this.activity = activity;
        this.slotId = tagId;
        this.container = adContainer;
        this.adListener = adlistener;
        this.adConfig = adData;
        // The map is static and keyed only by ad id plus a fixed suffix, so every adapter instance
        // showing the same id overwrites one entry; after two shows of that id, only the later
        // time remains.
        timestamps.put(adId + timeKey, System.currentTimeMillis());
    }
}
