/*
 * Tests EventAgent under Robolectric. One test checks that a value report and a level update each
 * add one event to the shared AnalyticsDispatcher list, and that repeating the same level adds
 * nothing. The other test runs a loopback HTTP server and checks that fetchAsync hands its
 * callback the response body on success and an empty string on error. The runtime context and
 * PrefsStore are set up before anything is reported.
 */
package app.ads.core.stats.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.d.analytics.AnalyticsDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.config.xml.util.PrefsStore;
import app.res.pool.codec.strings.TextDecoder;
import platform.core.common.app.runtime.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class EventAgentTest {

    @Test
    public void eventsAndLevelFunnelReachTheAnalytics() {
        AppRuntime.getInstance().setContext(RuntimeEnvironment.getApplication());
        PrefsStore.init(RuntimeEnvironment.getApplication());
        // Counting from the current size keeps the assertions valid whatever events earlier tests
        // in the same process left in the shared dispatcher.
        int before = AnalyticsDispatcher.getInstance().getEvents().size();
        EventAgent.reportValue("shop", "open");
        // Setting reachedLevel to -1 makes level 1 new. The second updateLevel(1) repeats the same
        // level and must add nothing, so the value report and the first update give exactly two
        // new entries.
        EventAgent.reachedLevel = -1;
        EventAgent.updateLevel(1);
        EventAgent.updateLevel(1);
        List<String> events = AnalyticsDispatcher.getInstance().getEvents();
        assertEquals(before + 2, events.size());
        assertTrue(events.get(before), events.get(before).contains("shop") && events.get(before).contains("open"));
        String level = events.get(before + 1);
        assertTrue(level, level.contains(TextDecoder.decode(new byte[]{}, 83)));
    }

    @Test
    public void fetchGivesTheBodyOrEmptyOnError() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "{\"a\":1}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        List<String> results = new CopyOnWriteArrayList<>();
        EventAgent.fetchAsync(base + "/ok", results::add);
        // No context is registered for "/missing", so the server answers with an error and
        // fetchAsync should hand back an empty string.
        EventAgent.fetchAsync(base + "/missing", results::add);
        // Polls up to 100 times at 50 ms, about 5 seconds, because the callbacks arrive on other
        // threads and in no fixed order.
        for (int i = 0; i < 100 && results.size() < 2; i++) Thread.sleep(50);
        server.stop(0);
        // Sorting fixes the order of the two results: the empty string sorts before the JSON body.
        List<String> sorted = new java.util.ArrayList<>(results);
        Collections.sort(sorted);
        assertEquals(List.of("", "{\"a\":1}"), sorted);
    }
}
