/*
 * Checks that AdTracker.hasCutout answers false for the Robolectric application context, so no
 * notch is reported there.
 */
package app.ad.splash.controller.device;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {

    @Test
    public void noVendorNotchWithoutTheVendorsClass() {
        assertFalse(new AdTracker().hasCutout(RuntimeEnvironment.getApplication()));
    }
}
