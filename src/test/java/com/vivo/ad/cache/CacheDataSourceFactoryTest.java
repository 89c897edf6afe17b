/*
 * Checks that data sources from CacheDataSourceFactory fetch a clip over HTTP once and serve the
 * second read from the disk cache. The second read goes through a new factory on the same
 * application, so the cache is not held per factory instance. A local JDK HttpServer counts the
 * requests, and the test reads the clip through both sources, expecting the same bytes each time
 * and a single hit.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.testutil.AdSdk;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheDataSourceFactoryTest {

    /**
     * Opens the source at the URI and copies data in 1 KB chunks until read returns -1, the
     * DataSource end-of-input value. The finally block closes the source even if open or read
     * throws. The 5000-byte clip needs at least five reads.
     */
    static byte[] readAll(DataSource source, Uri uri) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            source.open(new DataSpec(uri));
            int read;
            while ((read = source.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            source.close();
        }
        return out.toByteArray();
    }

    @Test
    public void mediaIsFetchedOnceThenReadFromTheDiskCache() throws Exception {
        Application app = AdSdk.start();
        byte[] media = new byte[5000];
        for (int i = 0; i < media.length; i++) {
            // The cast wraps, so byte i holds i mod 256, and a shifted or cut copy fails the array
            // comparison.
            media[i] = (byte) i;
        }
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, media.length);
            exchange.getResponseBody().write(media);
            exchange.close();
        });
        server.start();
        try {
            Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4");
            CacheDataSourceFactory factory = new CacheDataSourceFactory(app);
            assertArrayEquals(media, readAll(factory.createDataSource(), uri));
            // The second read must match the same bytes while the hit count stays at one.
            assertArrayEquals(media, readAll(new CacheDataSourceFactory(app).createDataSource(), uri));
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
