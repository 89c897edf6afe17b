/*
 * Drives the request layer against a LocalServer. Before each test, setUp points the static
 * AdUrls.AD_LIST_URL and Constants.ClickInfo at a fresh port, and tearDown stops that server. Each
 * task's outcome is checked through callbacks that append to the events list. The list loader and
 * the single-object task must return null and report code 40216. ConfigRequest must keep its URL
 * and merge the caller's params into its headers. PreloadTask returns 0 for a cached entry and 1
 * for a missing or uncached URL.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ArrayResponseParser;
import com.vivo.mobilead.testutil.AdSdk;
import com.vivo.mobilead.testutil.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ad server's URLs point at a loopback server. Every request through RequestTask stops at its
 * HTTP method, which the code hides (RequestTask: setRequestMethod of a hidden string): the server
 * gets nothing and the callers get their failure callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private LocalServer server;
    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty list
     * and sees its callbacks in call order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdSdk.start();
        server = new LocalServer();
        server.serve("/adList", "{}".getBytes());
        // These are static fields, so any code in the same JVM reads this test's loopback URL
        // until the next setUp overwrites it.
        AdUrls.AD_LIST_URL = server.url("/adList");
        Constants.ClickInfo = server.url("/clickInfo");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void adListRequestReportsTheTransportFailure() throws Exception {
        // The listener records which callback ran together with its code, so a single string
        // comparison checks both.
        AdListLoader loader = new AdListLoader("position", "source", 5, 0, 2, 1, 0, null, new HashMap<String, String>(),
                new AdLoadListener() {
                    @Override
                    public void onLoaded(List<AdItem> adItems) {
                        events.add("loaded");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        events.add("failed " + code);
                    }
                }, 1, -1, "", "", 0, 0);
        // call returns null and the listener must have fired exactly once. nextRequest waits up to
        // ten seconds, and its null result shows that no request reached the server.
        assertNull(loader.call());
        assertEquals("[failed 40216]", events.toString());
        assertNull(server.nextRequest());
    }

    @Test
    public void singleObjectRequestReportsTheTransportFailure() throws Exception {
        AdRequestTask task = new AdRequestTask("position", new ResponseListener() {
            @Override
            public void onSuccess(AdResponse response) {
                events.add("success");
            }

            @Override
            public void onFailure(int code, String msg) {
                events.add("failure " + code);
            }
        });
        assertNull(task.call());
        assertEquals("[failure 40216]", events.toString());
    }

    @Test
    public void postRequestCarriesTheCommonParamsAndKeepsItsUrl() {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "p1");
        // The numeric arguments and the parser are passed as they stand. The assertions only
        // concern the URL, the running state and the headers.
        ConfigRequest request = new ConfigRequest(2, AdUrls.AD_LIST_URL, params, null, new ArrayResponseParser(1, 1));
        assertEquals(AdUrls.AD_LIST_URL, request.getUrl());
        assertTrue(request.isRunning());
        // getHeaders holds the caller's params next to common ones. The media id "media" set in
        // AdSdk.start shows up as a value, and there are more than twenty entries in all.
        assertEquals("p1", request.getHeaders().get("position"));
        assertTrue(request.getHeaders().containsValue("media"));
        assertTrue(request.getHeaders().size() > 20);
    }

    @Test
    public void responseBodyStopsAtItsHiddenCharset() {
        ConfigRequest request = new ConfigRequest(2, AdUrls.AD_LIST_URL, null, null, new ArrayResponseParser(1, 1));
        try {
            // Response2 wraps a two-byte body with no headers. parseResponse must throw
            // RequestException with code 402121, and falling through to the final throw fails the
            // test.
            request.parseResponse(new Response2(new ByteArrayInputStream("{}".getBytes()), new HashMap<String, String>()));
        } catch (RequestException e) {
            assertEquals(402121, e.getCode());
            return;
        }
        throw new AssertionError("no failure");
    }

    @Test
    public void preloadUsesTheCacheAndReportsFailures() throws Exception {
        PreloadCallback callback = new PreloadCallback() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed(AdError error) {
                events.add("failed " + error.getErrorCode());
            }
        };
        String cached = server.url("/cached.zip");
        // The disk cache is seeded under the exact URL the first task asks for, so that task can
        // succeed without the network.
        DiskCacheManager.getInstance().putEntry(cached, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Trace: the cached URL gives 0 and "success", a null URL gives 1 and "failed 402122", and
        // an uncached URL gives 1 and "failed 40216". The last is the same code the transport
        // failures above report.
        assertEquals(0, (int) new PreloadTask("s", cached, callback).call());
        assertEquals(1, (int) new PreloadTask("s", null, callback).call());
        assertEquals(1, (int) new PreloadTask("s", server.url("/other.zip"), callback).call());
        assertEquals("[success, failed 402122, failed 40216]", events.toString());
    }

    @Test
    public void reachabilityProbeStopsAtItsHiddenMethod() throws Exception {
        // isReachable returns false even though the server would answer /adList with "{}".
        assertFalse(new UrlChecker().isReachable(server.url("/adList")));
    }
}
