// Stand-in for the Union SDK's sub (plug-in) interface, written for this project (own code, not the vendor's).
package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

public interface IHNSub {

    void onApplicationCreate();

    void setPersonalRecommend(boolean personalRecommend);

    void onApplicationTerminate(Context context);

    void onApplicationLowMemory(Context context);

    void onApplicationConfigurationChanged(Context context, Configuration newConfig);

    void onActivityCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onNotification(int msgId, int arg1, JSONObject param);

    void showExitAd(IHNExitAdListener listener);
}
