package com.hn.un.game;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.beltemex.reflect.AppBootstrap;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.InitListener;
import com.hn.union.miad.Entry;

import org.json.JSONObject;

/**
 * Starts this app's one ad channel the way the union SDK's host does, then the ad runtime.
 */
public class GameApplication extends Application {

    private static final String TAG = GameApplication.class.getSimpleName();

    /**
     * Set in attachBaseContext, which runs before onCreate, so onCreate can use it directly.
     */
    private Entry entry;

    @Override
    protected void attachBaseContext(Context base) {
        // Called first so the base context exists before Entry receives this application.
        super.attachBaseContext(base);
        // The channel registers itself with the union SDK when it is created.
        entry = new Entry();
        // The init outcome is only logged. onCreate goes on whether init succeeds or fails.
        entry.attachBaseContext(this, new JSONObject(), new InitListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "channel init onSuccess");
            }

            @Override
            public void onFail(HNAdError error) {
                Log.i(TAG, "channel init onFail: " + error);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel sees onCreate before the bootstrap hook is loaded and attached.
        entry.onApplicationCreate();
        // The hook is loaded before attach, the same order GameWebActivity uses for its activity.
        AppBootstrap.loadApplicationHook(this);
        AppBootstrap.attachApplication(this);
    }
}
