package com.vivo.mobilead.antifraud.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The anti-fraud names are inverted-hex texts of hidden strings: the hidden tokens are no hex, so every lookup fails. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void decodeHexInvertsHexBytesAndRejectsHiddenTokens() {
        assertEquals("ab", StringUtils.decodeHex("9e9d"));
        try {
            StringUtils.decodeHex("#FF12AB34");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    // The logger's tag is such a name: the logger class can't initialise.
    @Test
    public void loggerFailsOnItsHiddenTag() {
        try {
            Logger.warn("tag", "%s", "message");
            fail();
        } catch (ExceptionInInitializerError | NoClassDefFoundError expected) {
            assertTrue(expected instanceof NoClassDefFoundError || expected.getCause() instanceof NumberFormatException);
        }
    }
}
