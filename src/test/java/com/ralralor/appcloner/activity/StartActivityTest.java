/*
 * Checks StartActivity's hand-off: a toast shows at once, MainActivity starts only after the main
 * looper's clock is advanced, the launch intent's extra is passed on, and StartActivity finishes.
 */
package com.ralralor.appcloner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void showsToastThenStartsMainActivityWithExtrasAndFinishes() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("google_maps_api_key", true);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launch).setup();
        StartActivity start = controller.get();

        assertNotNull(ShadowToast.getLatestToast());
        // Nothing is started during setup, so the start of MainActivity must wait on delayed
        // main-looper work.
        assertEquals(null, shadowOf(start).getNextStartedActivity());

        // Advancing the looper's clock by 700 ms runs that delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("google_maps_api_key", false));
        assertTrue(start.isFinishing());
    }
}
