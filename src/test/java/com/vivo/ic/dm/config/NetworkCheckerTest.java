/*
 * Tests NetworkChecker's probe against a local HTTP server whose handlers count requests, with the
 * checker's mProbeUrl field pointed at that server. isProbeSuccessful sends a request once and
 * reuses its failed result on a second call. startProbe sends the request again after a slow first
 * reply. The last test writes a prefs file under a decoded name before AdSdk.start and reads its
 * values back through ConfigManager.
 */
package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.testutil.AdSdk;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stringprotect.runtime.internal.codec.impl.AdCallback;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    // The reply is read with a hidden charset name, so even a 200 reply ends the probe as failed.
    @Test
    public void probeRequestsTheServerAndReusesAFailedResultForTheSameNetwork() throws Exception {
        Application app = AdSdk.start();
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/probe", exchange -> {
            hits.incrementAndGet();
            byte[] body = "ok".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        NetworkChecker checker = NetworkChecker.getSecondInstance();
        try {
            checker.mProbeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/probe";
            assertFalse(checker.isProbeSuccessful(app));
            // One request after the first call and still one after the second shows the result was
            // reused rather than fetched again.
            assertEquals(1, hits.get());
            assertFalse(checker.isProbeSuccessful(app));
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    // A reply that times out is asked for again.
    @Test
    public void aTimedOutReplyIsAskedForAgain() throws Exception {
        Application app = AdSdk.start();
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached thread pool lets the retry be served while the first handler is still sleeping.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/slow", exchange -> {
            if (hits.incrementAndGet() == 1) {
                try {
                    // Only the first request is held for 7000 ms, long enough for the checker to
                    // give up and send another request.
                    Thread.sleep(7000);
                } catch (InterruptedException ignored) {
                }
            }
            // A 204 with length -1 sends headers and no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        NetworkChecker checker = NetworkChecker.getSecondInstance();
        try {
            checker.mProbeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow";
            checker.startProbe(app);
            // Polls up to 100 times at 100 ms, about 10 s in all, and stops as soon as the second
            // request arrives.
            for (int i = 0; i < 100 && hits.get() < 2; i++) {
                Thread.sleep(100);
            }
            assertEquals(2, hits.get());
            // Even after the retry has been answered, the probe must still report failure.
            assertFalse(checker.isProbeSuccessful(app));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void configStringComesFromTheConfigPrefsOnceTheSdkStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // The prefs are written before AdSdk.start so the config is there when the SDK starts; a
        // key that is missing returns the given default.
        app.getSharedPreferences(AdCallback.decode(new byte[]{}, 53), Context.MODE_PRIVATE).edit()
                .putString("probe_path", "/generate_204").commit();
        AdSdk.start();
        assertEquals("/generate_204", ConfigManager.getInstance().getString("probe_path", "none"));
        assertEquals("none", ConfigManager.getInstance().getString("absent", "none"));
    }
}
