/*
 * One callback serves both id sources. It fails the test on any success and collects each failure.
 * Both the reflection source and the content-provider source report that they are unsupported.
 * When fetchId is still called on them, each answers with a failure before it returns.
 */
package com.vivo.mobilead.id;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.diagnostics.IdCallback;
import com.vivo.mobilead.diagnostics.IdException;
import com.vivo.mobilead.id.reflect.ContentProviderIdFetcher;
import com.vivo.mobilead.id.reflect.ReflectIdFetcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The id class, its method and the provider's address are hidden strings: both sources report a failure. */
@RunWith(RobolectricTestRunner.class)
public class IdFetchersTest {

    @Test
    public void bothSourcesReportFailureWhenTheirTargetsAreHidden() {
        Application app = RuntimeEnvironment.getApplication();
        List<Exception> failures = new ArrayList<>();
        // onSuccess throws an AssertionError carrying the id, so any id that arrives fails the
        // test.
        IdCallback callback = new IdCallback() {
            @Override
            public void onSuccess(String id) {
                throw new AssertionError(id);
            }

            @Override
            public void onFailure(Exception e) {
                failures.add(e);
            }
        };
        ReflectIdFetcher reflect = new ReflectIdFetcher(app);
        assertFalse(reflect.isSupported());
        reflect.fetchId(callback);
        ContentProviderIdFetcher provider = new ContentProviderIdFetcher(app);
        assertFalse(provider.isSupported());
        provider.fetchId(callback);
        // Exactly two failures, one per source, and the reflection source's failure is an
        // IdException.
        assertTrue(failures.size() == 2 && failures.get(0) instanceof IdException);
    }
}
