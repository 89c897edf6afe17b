package com.vivo.mobilead.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.vivo.mobilead.testutil.AdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tests the activity tracker after the SDK has started. The first test drives an activity through
 * setup, pause and resume, and checks the top activity's name and the paused flag after each step.
 * The second test marks a package as awaited, then reports a change for it. It then waits for the
 * alert dialog that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void sdkInitTracksTheTopActivityAndItsPausedState() {
        // The tracker only sees lifecycle events from activities created after the SDK has
        // started.
        AdSdk.start();
        ActivityTracker tracker = ActivityTracker.getInstance();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The top activity is recorded by its simple class name.
        assertEquals("Activity", tracker.getTopActivityName());
        assertFalse(tracker.isPaused());
        controller.pause();
        assertTrue(tracker.isPaused());
        controller.resume();
        assertFalse(tracker.isPaused());
    }

    @Test
    public void installedPackageThatWasWaitedForOpensThePrompt() throws Exception {
        AdSdk.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.addEntry(activity.getPackageName());
        // A package change for a package that was added beforehand is what raises the prompt.
        tracker.onPackageChanged(activity.getPackageName());
        AlertDialog prompt = null;
        // Up to 50 rounds of 50 ms. Each round idles the main looper until a dialog appears,
        // because the prompt is posted rather than shown at once.
        for (int i = 0; i < 50 && prompt == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
    }
}
