/*
 * Robolectric tests of AsyncLoader's image loading, run after AdSdk.start(). Every answer goes
 * through one ImageLoadCallback into a list the test polls while idling the main looper, so
 * callbacks posted to the main thread get delivered. The cases cover a disk-cache hit, several
 * uncached loads at once, a load of a URL already loading, and empty or unreachable URLs.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imageload.AsyncLoader;
import com.vivo.mobilead.util.imageload.LoaderTask;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;

import com.vivo.mobilead.testutil.AdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AsyncLoaderTest {
    /**
     * Copy-on-write because callbacks may add from a loader thread while the test thread reads.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final ImageLoadCallback callback = new ImageLoadCallback() {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            // Successes are stored as url and pixel size, errors as their code, so one string
            // compare checks order and content.
            results.add(url + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }

        @Override
        public void onError(VivoAdError error) {
            results.add("error " + error.getCode());
        }
    };

    @Before
    public void setUp() {
        AdSdk.start();
    }

    private void awaitResults(int count) throws InterruptedException {
        // Polls up to 200 times every 50 ms, about 10 s, idling the main looper each round; it
        // returns early once count answers are in and asserts nothing itself.
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cachedImageIsDeliveredOnMainThread() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://127.0.0.1:1/ad.png";
        // The PNG bytes are put in the disk cache under the URL, so the load answers from the
        // cache with the 6x4 bitmap.
        DiskCacheManager.getInstance().putEntry(url, new ByteArrayInputStream(png.toByteArray()));
        AsyncLoader.getInstance().loadImage(url, callback);
        awaitResults(1);
        assertEquals("[" + url + " 6x4]", results.toString());
    }

    @Test
    public void fiveUncachedImagesLoadedAtOnceAllAnswer() throws Exception {
        for (int i = 0; i < 5; i++) {
            AsyncLoader.getInstance().loadImage("http://127.0.0.1:1/img" + i + ".png", callback);
        }
        // each answers well within the loader's 10 s wait: its request stops at the hidden HTTP method name
        for (int i = 0; i < 100 && results.size() < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[error 40214, error 40214, error 40214, error 40214, error 40214]", results.toString());
    }

    @Test
    public void aLoadOfAnImageAlreadyLoadingAnswersOnceWithAnImageError() throws Exception {
        String url = "http://127.0.0.1:1/same.png";
        // A task stored under the URL in the shared task map makes the loader treat a load of it
        // as already running.
        AsyncLoader.getTasks().put(url, new LoaderTask.TaskBuilder(url).build()); // its load is running
        try {
            AsyncLoader.getInstance().loadImage(url, callback);
            awaitResults(1);
            // A further 200 ms wait and idle so a second, unwanted answer would show up in the
            // list.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[error " + VivoAdError.ERROR_CODE_IMAGE + "]", results.toString());
        } finally {
            // Removed in finally because the task map returned by the static getTasks outlives
            // this test.
            AsyncLoader.getTasks().remove(url);
        }
    }

    @Test
    public void missingOrEmptyImagesReportErrors() throws Exception {
        AsyncLoader.getInstance().loadImage("", callback);
        awaitResults(1);
        AsyncLoader.getInstance().loadImage("http://127.0.0.1:1/missing.png", callback);
        awaitResults(2);
        // awaitResults between the loads keeps their order: the empty URL answers 40219, the
        // unreachable one 40214.
        assertEquals("[error 40219, error 40214]", results.toString());
    }
}
