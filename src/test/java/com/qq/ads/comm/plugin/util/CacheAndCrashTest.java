/*
 * Tests CacheCleaner, CacheFiles and CrashReporter with PluginTestBase's setting and awaitEvent
 * helpers. The cache test fills the SDK cache dir with three 600 KiB files of fixed ages and
 * checks that trimCache removes the older ones. The lookup test shows that a file found through
 * hashKey counts only once a marker file sits beside it. The crash test reports two exceptions and
 * checks that init sends only the one whose message carries a marker string.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

/** The SDK cache is trimmed oldest first, cached files are found by key, SDK crashes are kept and reported. */
@RunWith(RobolectricTestRunner.class)
public class CacheAndCrashTest extends PluginTestBase {

    /**
     * setLength gives a 600 KiB file without writing data, and the modification time is then set
     * ageMillis into the past, so each file's age is fixed by the test.
     */
    private static File file(File dir, String name, long ageMillis) throws Exception {
        File file = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(600 * 1024);
        }
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }

    @Test
    public void cacheOverItsLimitLosesExpiredFilesOldestFirst() throws Exception {
        // With these two settings set to "1", trimming deletes the files 3 and 2 hours old and
        // keeps the fresh one, leaving a total of exactly 600×1024 bytes.
        setting(obfuscation.strings.runtime.decoder.impl.StringDecoder2.decode(new byte[]{}, 45), "1");
        setting(obfuscation.strings.runtime.decoder.impl.StringDecoder2.decode(new byte[]{}, 35), "1");
        File dir = CacheFiles.getSdkCacheDir();
        File oldest = file(dir, "a", 3 * 3600_000L);
        File old = file(dir, "b", 2 * 3600_000L);
        File fresh = file(dir, "c", 0);

        new CacheCleaner().trimCache();

        assertFalse(oldest.exists());
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertEquals(600 * 1024, new CacheCleaner().getTotalCacheSize());
    }

    @Test
    public void cachedFileCountsOnlyWithItsMarker() throws Exception {
        File dir = CacheFiles.getUnzipDir();
        // The content file is named by hashKey of the URL in the unzip dir; on its own it is not
        // enough, and the lookup returns null.
        File content = new File(dir, CacheFiles.hashKey("http://ad.example/a.zip"));
        CacheFiles.writeString(content, "content");
        assertNull(CacheFiles.getValidCachedFile("http://ad.example/a.zip"));
        // The marker file takes the content file's name plus a decoded suffix; once it exists, the
        // same lookup returns the content file.
        CacheFiles.writeString(new File(dir, content.getName() + strings.guard.runtime.codec.impl.AdCallback.decode(new byte[]{}, 94)), "1");
        assertEquals("content", CacheFiles.readString(CacheFiles.getValidCachedFile("http://ad.example/a.zip")));
    }

    @Test
    public void sdkCrashIsKeptAndReportedAtTheNextStart() throws Exception {
        String marker = obfuscation.strings.runtime.codec.impl.StringDecoder2.decode(new byte[]{}, 41);
        // The default handler is saved here and restored in finally so changes made during the
        // test do not reach other tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // Only the first message contains the marker; after init, the params2 of event 9120017
            // holds it and not the "app crash" one.
            CrashReporter.report(new IllegalStateException("in " + marker));
            CrashReporter.report(new IllegalStateException("app crash"));
            CrashReporter.init();
            JSONObject event = awaitEvent(9120017);
            assertTrue(event.getJSONObject("params2").toString().contains(marker));
            assertFalse(event.getJSONObject("params2").toString().contains("app crash"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
