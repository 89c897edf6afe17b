/*
 * Tests the image cache and the ad image preload against a local HTTP server that serves a 40 by
 * 30 red PNG and counts requests. AdCallback.load downloads an image once, answers later loads of
 * the same URL from its cache, and reports results through the listener. AppRuntime.loadAd
 * downloads the first image URL of the ad's cached entry into that entry and records the image
 * size in the ad's extras. It marks an ad without a cache entry as failed. waitFor sleeps and runs
 * the main looper so that callbacks posted there are delivered.
 */
package app.sdk.core.lib.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ad.banner.view.AdMediator;
import app.sdk.ad.banner.AdInfo;
import app.sdk.ad.cache.CachedAd;
import app.sdk.ad.loader.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    HttpServer server;
    String base;
    /**
     * Counts requests that reach the server, proving that the second load did not download again.
     */
    AtomicInteger hits = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        // A real PNG is encoded so the cache decodes an actual image and the listener can report
        // its size as 40x30.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // AdMediator is initialised before each test. The preload test registers entries in its
        // adCaches map.
        AdMediator.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Polls up to 200 times every 25 ms, about 5 seconds, idling the main looper each time so
     * posted callbacks run. On timeout it returns quietly and leaves the failure to the
     * assertions.
     */
    static void waitFor(List<?> results, int count) throws Exception {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void imageIsDownloadedOnceThenServedFromTheCache() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        AdCallback.AppointEventListener listener = new AdCallback.AppointEventListener() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                results.add(bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onError(String url, String message) {
                results.add("error");
            }
        };
        AdCallback cache = AdCallback.getInstance();
        String url = base + "/img.png";
        cache.load(RuntimeEnvironment.getApplication(), url, listener);
        // Waiting for the first result before the second load means the image is cached by then,
        // so the server sees one request only.
        waitFor(results, 1);
        cache.load(RuntimeEnvironment.getApplication(), url, listener);
        waitFor(results, 2);
        assertEquals(List.of("40x30", "40x30"), results);
        assertEquals(1, hits.get());

        // a URL that can't be requested answers with an error
        cache.load(RuntimeEnvironment.getApplication(), "img.png", listener);
        waitFor(results, 3);
        assertEquals(List.of("40x30", "40x30", "error"), results);
    }

    @Test
    public void preloadKeepsTheFirstImageAndItsSize() throws Exception {
        AdInfo ad = new AdInfo("banner", "pos1");
        CachedAd cached = new CachedAd(ad);
        // The query string still reaches the /img.png handler, because the server matches contexts
        // on the path.
        cached.imageUrls = List.of(base + "/img.png?preload");
        // The entry is registered under the ad so loadAd can find it. The ad for pos2 below has no
        // entry.
        AdMediator.getInstance().adCaches.put(ad, cached);
        AppRuntime.loadAd(ad);
        for (int i = 0; i < 200 && cached.getBitmap() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(cached.getBitmap());
        // The image's width and height end up in the ad's extras as the strings "40" and "30".
        assertTrue(ad.getExtras().containsValue("40"));
        assertTrue(ad.getExtras().containsValue("30"));

        AdInfo unknown = new AdInfo("banner", "pos2");
        // With no cache entry the ad is marked failed at once, so no waiting is needed before the
        // check.
        AppRuntime.loadAd(unknown);
        assertTrue(unknown.failed);
    }
}
