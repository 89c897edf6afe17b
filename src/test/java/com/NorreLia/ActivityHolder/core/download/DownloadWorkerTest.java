/*
 * Checks the download worker against a local HTTP server that answers every request with status
 * 200 and a three-byte body, ignoring any range header. The worker gets a URL, a target path in
 * the cache dir and the id 7 through its input Data, and it is started directly. It is observed
 * through EventBus: the test registers itself, collects the AppRuntime events the worker posts,
 * and polls until the first one arrives or about five seconds pass.
 */
package com.NorreLia.ActivityHolder.core.download;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.sun.net.httpserver.HttpServer;
import com.support.lib.text.codec.AdCallback;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    /**
     * Synchronized because the worker may post events from its own thread while the test thread
     * reads this list in its polling loop.
     */
    public final List<AppRuntime> events = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onDownload(AppRuntime event) {
        events.add(event);
    }

    // A full reply to the range request starts the download from the first byte; writing it then stops at the
    // file's hidden open mode.
    @Test
    public void aServerThatIgnoresTheRangeRequestStartsTheDownload() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final List<String> received = Collections.synchronizedList(new ArrayList<>());
        // Records each requested path so the test can check that exactly one request was made; the
        // plain 200 with the full body is the reply of a server that does not honour ranges.
        server.createContext("/game.apk", exchange -> {
            received.add(exchange.getRequestURI().getPath());
            byte[] body = "APK".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Registering before startWork keeps the first event from being missed; the finally block
        // unregisters so later tests do not deliver events to this instance.
        EventBus.getDefault().register(this);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
            // The three decoded keys carry the URL, the target file path and the id; the id 7
            // comes back as the started event's id.
            Data input = new Data.Builder()
                    .putString(AdCallback.timer(new byte[]{}, 210), url)
                    .putString(AdCallback.timer(new byte[]{}, 138), new File(RuntimeEnvironment.getApplication().getCacheDir(), "game").getPath())
                    .putLong(AdCallback.timer(new byte[]{}, 4), 7L)
                    .build();
            // Builds the parameters by hand, with run attempt 1 and the remaining executors and
            // factories null, because the worker is called directly rather than through a
            // WorkManager.
            WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                    new WorkerParameters.RuntimeExtras(), 1, null, null, null, null, null);
            AppConfig worker = new AppConfig(RuntimeEnvironment.getApplication(), params);
            worker.startWork();
            // Polls at most 100 times at 50 ms, about 5 seconds, and stops as soon as an event
            // arrives; if none arrives, events.get(0) below throws.
            for (int i = 0; i < 100 && events.isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(List.of("/game.apk"), received);
            AppRuntime started = events.get(0);
            assertEquals(7L, started.id);
            assertEquals(0, started.state);
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop(0);
        }
    }
}
