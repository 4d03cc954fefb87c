// Stand-in for the Union SDK's ad adapter interface, written for this project (own code, not the vendor's).
package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IHNAd {

    void entryAdScenario(String adPosId);

    void load(Activity activity, ViewGroup adContainer, String tagId, JSONObject adData, IHNAdListener listener);

    void show(Activity activity, ViewGroup adContainer, String tagId, JSONObject adData, IHNAdListener listener);

    boolean isReady();

    void setVisibility(boolean visibility);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
