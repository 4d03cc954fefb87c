/*
 * Singleton feeding one ActivityTracker. onApplicationVisible registers it for lifecycle
 * callbacks, and onActivityVisible records an activity directly rather than waiting for that
 * activity's next resume.
 */
package com.beltemex.reflect;

import android.app.Activity;
import android.app.Application;

public class AdController {

    private static final AdController instance = new AdController();

    private final ActivityTracker activityTracker = new ActivityTracker();

    public static AdController getInstance() {
        return instance;
    }

    public void onApplicationVisible(Application app) {
        app.registerActivityLifecycleCallbacks(activityTracker);
    }

    public void onActivityVisible(Activity activity) {
        activityTracker.onActivityResumed(activity);
    }
}
