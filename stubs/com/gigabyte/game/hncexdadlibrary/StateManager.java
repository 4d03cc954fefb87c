// Stand-in for the hncexdad library's StateManager, written for this project (own code, not the vendor's).
// Each call is logged.
package com.gigabyte.game.hncexdadlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class StateManager {

    private static final String TAG = "StateManager";
    private static final StateManager INSTANCE = new StateManager();

    public static StateManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        Log.i(TAG, "init " + application);
    }

    public void start(Activity activity) {
        Log.i(TAG, "start " + activity);
    }

    public void load(Activity activity, String platform, String sdkVersion, String adType, String posId,
            JSONObject adConfig) {
        Log.i(TAG, "load " + platform + " " + sdkVersion + " " + adType + " " + posId + " " + adConfig);
    }

    public void show(Activity activity, String platform, String sdkVersion, String adType, String posId,
            JSONObject adConfig) {
        Log.i(TAG, "show " + platform + " " + sdkVersion + " " + adType + " " + posId + " " + adConfig);
    }

    public void onClick(String adType, String posId, JSONObject adConfig) {
        Log.i(TAG, "onClick " + adType + " " + posId + " " + adConfig);
    }

    public void onShow(String adType, String posId, JSONObject adConfig) {
        Log.i(TAG, "onShow " + adType + " " + posId + " " + adConfig);
    }

    public void setYd(Context context) {
        Log.i(TAG, "setYd");
    }

    public void setCkStr(Context context) {
        Log.i(TAG, "setCkStr");
    }
}
