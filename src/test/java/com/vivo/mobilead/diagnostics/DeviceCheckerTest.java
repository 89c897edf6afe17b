package com.vivo.mobilead.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vendor names and the system-property class are hidden strings: no vendor matches and no property is read. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckerTest {

    @Test
    public void noVendorMatchesAndPropertiesFallBackToEmpty() {
        assertFalse(DeviceChecker.isPrimaryVendor());
        assertFalse(DeviceChecker.isSecondaryVendor());
        assertFalse(DeviceChecker.hasVendorProperty());
        assertEquals("", DeviceChecker.getSystemProperty("ro.build.version", "default"));
    }
}
