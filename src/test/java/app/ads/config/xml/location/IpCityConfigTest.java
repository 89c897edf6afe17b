/*
 * Checks NetRequestManager against a local HTTP server that answers every path with a fixed JSON
 * body. Then checks that IpCityConfig.requestConfig leaves the stored city empty.
 */
package app.ads.config.xml.location;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.config.xml.net.NetRequestManager;
import app.ads.config.xml.net.NetResponse;
import app.ads.config.xml.net.RequestCallbacks;
import app.ads.config.xml.util.PrefsStore;
import app.common.util.text.decode.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class IpCityConfigTest {

    @Test
    public void requestsGetTheServersBodyAndTheHiddenCityUrlFails() throws Exception {
        // Port 0 lets the system pick a free port, which the URL below reads back from the
        // server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"city\":\"Hangzhou\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The callback may arrive on another thread, so a one-slot queue hands the response over
        // and poll waits up to five seconds for it.
        final BlockingQueue<NetResponse> replies = new ArrayBlockingQueue<>(1);
        RequestCallbacks.ResponseListener listener = new RequestCallbacks.ResponseListener() {
            public void onResponse(NetResponse response) {
                replies.add(response);
            }
        };
        try {
            NetRequestManager.getInstance().sendRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/ip", null, listener, "test");
            assertEquals("{\"city\":\"Hangzhou\"}", replies.poll(5, TimeUnit.SECONDS).getBody());
        } finally {
            server.stop(0);
        }

        PrefsStore.init(RuntimeEnvironment.getApplication());
        String cityKey = TextDecoder.decode(new byte[]{}, 26);
        // The key is removed first, so an empty result can only mean no city was written.
        PrefsStore.remove(cityKey);
        IpCityConfig.getInstance().requestConfig();
        // Half a second gives the request time to finish before the store is read.
        Thread.sleep(500);
        assertEquals("", PrefsStore.getString(cityKey, ""));
    }
}
