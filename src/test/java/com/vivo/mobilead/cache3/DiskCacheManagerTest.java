package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.mobilead.request.ResponseCacheRequest;
import com.vivo.mobilead.request.Response2;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

import com.vivo.mobilead.testutil.AdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Tests the shared disk cache. It stores a resource under its URL and reads it back as bytes, a
 * file, a bitmap and an image size, and it filters out URLs already cached. The tests also cover
 * secondary and tertiary stores, an asynchronous load, a zip response that is cached and unpacked,
 * and the file helpers. Every test uses different URLs, so entries written by one test don't
 * change what another expects.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheManagerTest {
    /**
     * Taken from getInstance when JUnit creates the test object; the tests use it only after setUp
     * has started the SDK.
     */
    private final DiskCacheManager cache = DiskCacheManager.getInstance();

    @Before
    public void setUp() {
        AdSdk.start();
    }

    @Test
    public void entriesAreWrittenAndReadBack() throws Exception {
        byte[] data = "small ad resource".getBytes();
        // putEntry reports success as true.
        assertTrue(cache.putEntry("http://127.0.0.1/a.gif", new ByteArrayInputStream(data)));
        assertTrue(cache.hasEntry("http://127.0.0.1/a.gif"));
        assertArrayEquals(data, cache.getBytes("http://127.0.0.1/a.gif"));
        assertEquals(data.length, cache.getFile("http://127.0.0.1/a.gif").length());
        // Of a.gif and b.gif, only a.gif is cached, so the filter returns a list holding just
        // b.gif.
        assertEquals(new ArrayList<>(Arrays.asList("http://127.0.0.1/b.gif")),
                cache.filterUncached(new ArrayList<>(Arrays.asList("http://127.0.0.1/a.gif", "http://127.0.0.1/b.gif"))));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 2 PNG, whose width and height are read back from the cached bytes.
        Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        cache.putEntry("http://127.0.0.1/a.png", new ByteArrayInputStream(png.toByteArray()));
        assertEquals(8, cache.getBitmap("http://127.0.0.1/a.png").getWidth());
        // The image size comes back as {width, height}: {8, 2}.
        assertArrayEquals(new int[]{8, 2}, cache.getImageSize("http://127.0.0.1/a.png"));

        assertFalse(cache.hasSecondary("http://127.0.0.1/a.json"));
        // Before anything is stored, the cache path for the URL is an empty string, not null.
        assertEquals("", cache.getCachePath(RuntimeEnvironment.getApplication(), "http://127.0.0.1/a.json"));
        cache.putSecondary("http://127.0.0.1/a.json", new ByteArrayInputStream(data));
        assertFalse(cache.getCachePath(RuntimeEnvironment.getApplication(), "http://127.0.0.1/a.json").isEmpty());
        // Writing to the secondary store leaves the tertiary store without the entry.
        assertFalse(cache.hasTertiary("http://127.0.0.1/a.json"));
    }

    @Test
    public void anEmptyEntryReadsAsEmpty() throws Exception {
        assertTrue(cache.putEntry("http://127.0.0.1/empty.gif", new ByteArrayInputStream(new byte[0])));
        // An entry stored from an empty stream reads back as an empty array, not null.
        assertArrayEquals(new byte[0], cache.getBytes("http://127.0.0.1/empty.gif"));
    }

    @Test
    public void asyncLoadOfAnEmptyKeyAnswersOnce() throws Exception {
        final List<String> calls = new CopyOnWriteArrayList<>();
        cache.loadAsync("", 1, new LoadCallback() {
            @Override
            public void onLoaded(String key, Bitmap bitmap) {
                calls.add(key + bitmap);
            }
        });
        // Waits 300 ms for the background load, then idles the main looper so the callback can
        // run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A single call whose text is "null", the empty key followed by a null bitmap: the
        // callback runs exactly once, with no bitmap.
        assertEquals("[null]", calls.toString());
    }

    @Test
    public void zipResourceStopsAtItsHiddenCharset() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        // A zip holding one entry, index.html.
        out.putNextEntry(new ZipEntry("index.html"));
        out.write("<html/>".getBytes());
        out.close();
        String url = "http://127.0.0.1/res.zip";
        ResponseCacheRequest.CacheResult result = new ResponseCacheRequest(url, null)
                .parseResponse(new Response2(new ByteArrayInputStream(zip.toByteArray()), new HashMap<String, String>()));
        // The result's length equals the zip's size, so the whole body was read.
        assertEquals(zip.size(), result.length);
        // The unpack directory for the URL exists but is empty: no zip entry was written out.
        assertEquals(0, new File(cache.getPath(url)).list().length);
    }

    @Test
    public void fileHelpersDeleteTreesAndRefuseTheZip() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tree");
        new File(root, "a/b").mkdirs();
        new File(root, "a/b/c.txt").createNewFile();
        // Deletes a tree two levels deep together with its file.
        FileUtils.deleteRecursive(root);
        assertFalse(root.exists());
        // An empty stream is not a zip, so extraction reports false.
        assertFalse(FileUtils.extractZip(root.getPath(), new ByteArrayInputStream(new byte[0])));
        // getFile returns null for a URL that was never cached.
        assertNull(cache.getFile("http://127.0.0.1/none.gif"));
    }
}
