package app.ads.config.xml.location;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.config.xml.util.PrefsStore;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class IpCityConfigTest {

    @Test
    public void cityOfTheServersAnswerIsStored() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String answer = "{\"" + TextDecoder.decode(new byte[]{}, 81) + "\":\"10.1.2.3\",\""
                + StringDecoder.decode(new byte[]{}, 241) + "\":\"Hangzhou\",\"" + TextDecoder.decode(new byte[]{}, 10) + "\":\"ZJ\"}";
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("app.net.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        PrefsStore.init(RuntimeEnvironment.getApplication());
        String cityKey = TextDecoder.decode(new byte[]{}, 26);
        PrefsStore.remove(cityKey);
        try {
            IpCityConfig.getInstance().requestConfig();
            for (int i = 0; i < 100 && !PrefsStore.contains(cityKey); i++) Thread.sleep(50);
        } finally {
            server.stop(0);
            System.clearProperty("app.net.server");
        }
        assertEquals("Hangzhou", PrefsStore.getString(cityKey, ""));
        assertEquals("10.1.2.3", PrefsStore.getString(StringDecoder.decode(new byte[]{}, 164), ""));
        assertEquals("ZJ", PrefsStore.getString(StringDecoder.decode(new byte[]{}, 86), ""));
    }
}
