/*
 * Checks that CachedValueProvider.getOrRefresh returns the stored value while its last-update time
 * is recent, and a new value made of digits once that time is old. The test writes the value and
 * its timestamp itself into the prefs it passes in.
 */
package com.vivo.ad.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strguard.runtime.runtime.decoder.decoder.AdCallback;

@RunWith(RobolectricTestRunner.class)
public class CachedValueProviderTest {
    // The keys are hidden strings; the value and its time are stored under the keys the store reads them by.
    static final String VALUE = AdCallback.decode(new byte[]{}, 46);
    static final String LAST_UPDATE = AdCallback.decode(new byte[]{}, 26);

    @Test
    public void freshValueIsKeptAndAnExpiredOneIsReplacedByANewRequestId() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("cached_value", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // A value written one minute ago counts as fresh, so "1234" must come back unchanged.
        prefs.edit().putString(VALUE, "1234").putLong(LAST_UPDATE, now - 60 * 1000L).commit();
        assertEquals("1234", CachedValueProvider.getOrRefresh(app, prefs));

        // A timestamp nine hours old is past the freshness limit, whatever that limit is between
        // one minute and nine hours.
        prefs.edit().putLong(LAST_UPDATE, now - 9 * 60 * 60 * 1000L).commit();
        String requestId = CachedValueProvider.getOrRefresh(app, prefs);
        assertNotEquals("1234", requestId);
        // The replacement must be one or more digits and nothing else.
        assertTrue(requestId.matches("\\d+"));
    }
}
