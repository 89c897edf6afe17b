/*
 * Checks the plugin's startup, activity and foreground tracking, orientation locking and
 * full-screen switching under Robolectric. Each test drives real activities through Robolectric
 * controllers so lifecycle callbacks fire, then reads the state the helpers keep. Reported events
 * are read back from the loopback server that the base class sets up.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;

import com.qq.e.comm.plugin.video.H5VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Bootstrap, activity and foreground tracking, orientation and full-screen control of ad pages. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest extends PluginTestBase {

    @Test
    public void bootstrapTracksActivitiesAndStopsAtTheNativeChecker() throws Exception {
        // Stores a setting under the decoded key with value "1" before init runs, so it is already
        // in the preferences when init reads them.
        setting(strings.guard.runtime.codec.impl.StringDecoder2.decode(new byte[]{}, 59), "1");
        try {
            // The test expects init to stop with a NullPointerException. SwitchesTest shows that
            // the checker's getInstance() returns null under Robolectric.
            SdkBootstrap.init();
            fail("the class checker's native getInstance() has no library here");
        } catch (NullPointerException expected) {
        }
        // Init failing does not stop event 1130035 from being reported with code -1.
        assertEquals(-1, awaitEvent(1130035).getInt("code"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Activity tracking is active despite the failure. Setting up an activity records state 3
        // for it, stored under its task id and then its hash code.
        assertEquals(Integer.valueOf(3), ActivityStateTracker.getInstance().taskActivityStates.get(activity.getTaskId()).get(activity.hashCode()));
    }

    @Test
    public void foregroundListenersHearTheAppComeAndGo() {
        final List<String> events = new ArrayList<>();
        ForegroundMonitor monitor = ForegroundMonitor.getInstance();
        // Callbacks are registered on the application context before the listener is added. The
        // main-looper idle below runs any posted work before activities are driven.
        monitor.registerLifecycle(context());
        monitor.addListener(new ForegroundMonitor.LifecycleListener() {
            @Override
            public void onForeground() {
                events.add("foreground");
            }

            @Override
            public void onBackground() {
                events.add("background");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // An activity that is set up, paused and stopped leaves nothing started, so the monitor
        // reports background.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertFalse(monitor.isForeground());
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(monitor.isForeground());
        // Setting up the first activity already added a foreground event, giving [foreground,
        // background, foreground], so only the last two are compared.
        assertEquals("[background, foreground]", events.subList(events.size() - 2, events.size()).toString());
    }

    @Test
    public void adPageLocksOrientationAndEntersFullScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrientationHelper helper = new OrientationHelper();
        // The helper remembers the activity it locked, so restoreOrientation on the same helper
        // restores UNSPECIFIED, the fresh activity's starting orientation.
        helper.lockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        helper.restoreOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // A new manager toggles from the current UNSPECIFIED orientation to LANDSCAPE.
        new AutoOrientationManager(activity).toggleOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Playback is started so the test can see the full-screen switch pause it and the restore
        // resume it.
        H5VideoPlayer.from(activity).getController().play();
        // The state is saved before entering full screen. Applying it afterwards clears
        // FLAG_FULLSCREEN again and resumes the video.
        int saved = FullScreenUtil.getFullScreenState(activity);
        FullScreenUtil.enterFullScreen(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(H5VideoPlayer.from(activity).getController().isPlaying());
        FullScreenUtil.applyFullScreenState(activity, saved);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(H5VideoPlayer.from(activity).getController().isPlaying());
    }
}
