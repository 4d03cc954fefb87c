package com.hn.un.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.beltemex.reflect.AppBootstrap;

/**
 * The activity that hosts the game. The game engine itself calls onHandleInGame with its ad
 * triggers and is told through onRewarded whether a reward video paid out.
 */
public class GameWebActivity extends Activity {

    private static final String TAG = GameWebActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads and attaches only after super.onCreate, so the activity is fully created first.
        AppBootstrap.loadActivityHook(this);
        AppBootstrap.attachActivity(this);
    }

    /**
     * This class only logs the trigger.
     */
    public void onHandleInGame(String adStr, boolean isInGame) {
        Log.i(TAG, "onHandleInGame: " + adStr + ", isInGame: " + isInGame);
    }

    public void onRewarded(boolean isRewarded) {
        Log.i(TAG, "onRewarded: " + isRewarded);
    }
}
