/*
 * Robolectric checks of the SDK's self-tests: the manifest checker runs on the test application
 * and must fail, and three third-party SDK version checkers must each report no match.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.util.manifest.ManifestChecker;
import com.vivo.mobilead.util.sdkcheck.GdtVersionChecker;
import com.vivo.mobilead.util.sdkcheck.KsVersionChecker;
import com.vivo.mobilead.util.sdkcheck.TtVersionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkChecksTest {

    @Test
    public void selfCheckRejectsTheUndeclaredSdkActivity() {
        try {
            ManifestChecker.getInstance().checkAll(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException e) {
            // The failure message must contain #FF; returning here passes, while reaching the end
            // with no exception fails the test.
            assertTrue(e.getMessage().contains("#FF"));
            return;
        }
        throw new AssertionError("no failure");
    }

    @Test
    public void thirdPartySdkVersionsDoNotMatch() {
        // Each checker is expected to report no match in this test environment.
        assertFalse(GdtVersionChecker.matchesVersion());
        assertFalse(KsVersionChecker.matchesVersion());
        assertFalse(TtVersionChecker.matchesVersion());
    }
}
