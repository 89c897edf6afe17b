/*
 * Checks two SDK storage paths after AdSdk.start has initialised the SDK. A string written through
 * the PrefsManager singleton must be readable from the application's SharedPreferences file named
 * by StringDecoder2 entry 180. ProviderHelper must return null from queries and false from a batch
 * insert aimed at another package.
 */
package com.vivo.mobilead.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;

import com.vivo.mobilead.provider.ProviderHelper;
import com.vivo.mobilead.testutil.AdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stringguard.core.codec.runtime.decoder.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class PrefsAndProviderTest {

    @Test
    public void prefsManagerWritesIntoTheSdkPrefsOnceTheSdkStarted() {
        Application app = AdSdk.start();
        PrefsManager.getInstance().putString("key", "value");
        // Mode 0 is Context.MODE_PRIVATE. The null default makes a missing write fail the
        // assertion instead of matching "value".
        assertEquals("value", app.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 180), 0).getString("key", null));
    }

    // The providers' addresses are hidden strings: no provider answers them.
    @Test
    public void providerHelperFindsNoProviderBehindHiddenAddresses() {
        ProviderHelper helper = new ProviderHelper(AdSdk.start());
        assertNull(helper.queryValue(1, "com.other.app"));
        assertNull(helper.queryValue(9, "com.other.app"));
        // The batch holds one empty ContentValues, so the array passed in is not empty and the
        // false result comes from the insert itself.
        assertFalse(helper.insertBatch(9, "com.other.app", new ContentValues[]{new ContentValues()}));
    }
}
