package com.hn.un.game;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app: the application from the manifest, then GameMainActivity through create, start
 * and resume, printing the log of the start. Run it with the start command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * Set before any test so that Robolectric's log output reaches stdout while the app starts.
     */
    @BeforeClass
    public static void printLog() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() {
        Robolectric.buildActivity(GameMainActivity.class).create().start().resume();
        // Runs the tasks the start posted to the main looper, so their log lines print before the
        // test ends.
        ShadowLooper.idleMainLooper();
    }
}
