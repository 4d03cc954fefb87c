/*
 * Robolectric tests for the bootstrap side. The first checks that ActivityTracker reports
 * whichever activity was set up last, whether GameMainActivity or a plain Activity. The second
 * calls both AppBootstrap hook loaders and expects each to log exactly one error naming
 * NoSuchMethodException under AppBootstrap.TAG, instead of throwing.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.hn.un.game.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppBootstrapTest {

    @Test
    public void startedApp_tracksTheResumedActivity() {
        // setup() drives create, start and resume, so the tracker has already seen the resume by
        // the time get() returns.
        GameMainActivity game = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        assertSame(game, ActivityTracker.getCurrentActivity());
        // a plain activity does not call attachActivity: only the application's callbacks see it
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(other, ActivityTracker.getCurrentActivity());
    }

    @Test
    public void hooks_endInTheirOwnCatchWithALoggedError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing first leaves only the hooks' own lines, so a count of two errors means one per
        // hook.
        ShadowLog.clear();
        AppBootstrap.loadApplicationHook(RuntimeEnvironment.getApplication());
        AppBootstrap.loadActivityHook(activity);
        List<String> errors = ShadowLog.getLogsForTag(AppBootstrap.TAG).stream()
                .filter(l -> l.type == Log.ERROR).map(l -> l.msg).collect(Collectors.toList());
        assertEquals(2, errors.size());
        errors.forEach(m -> assertTrue(m, m.contains("NoSuchMethodException")));
    }
}
