/*
 * Checks the notch helpers on a plain Robolectric screen: no cutout is reported, and the safe rect
 * equals the window's visible display frame.
 */
package ad.splash.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringDecoder2Test {

    @Test
    public void screenWithoutCutoutIsSafeAsItsVisibleFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        assertFalse(StringDecoder2.hasNotch(activity));
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        assertEquals(visible, StringDecoder2.getSafeDisplayRect(activity));
    }

    @Test
    public void screenNotYetAttachedHasNoCutout() throws Exception {
        // Only create() has run, so the window was never made visible, and hasNotch must still
        // answer false.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(StringDecoder2.hasNotch(activity));
    }
}
