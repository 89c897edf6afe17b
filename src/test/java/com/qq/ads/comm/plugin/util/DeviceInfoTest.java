/*
 * Tests NetworkUtil.followRedirects against a local server, AdSizeUtil clamping and the low-end
 * device check. The server redirects /ad once to /landing and sends every other path except
 * /landing to /loop, so one connection ends after a single hop and the other never ends. Each
 * outcome is reported as an event read through awaitEvent. isLowEndDevice compares the device's
 * SDK level with a value held in a setting.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Build;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import strguard.core.core.codec.codec.AdCallback;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

/** Redirects are followed and reported within the configured limit; ad sizes fit the screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest extends PluginTestBase {

    @Test
    public void redirectsAreFollowedUpToTheLimit() throws Exception {
        // A decoded response header name under which each redirect target is sent.
        final String location = AdCallback.decode(new byte[]{}, 86);
        HttpServer redirects = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // create already binds the socket, so the port is known before start.
        final String base = "http://127.0.0.1:" + redirects.getAddress().getPort();
        redirects.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (!path.equals("/landing")) {
                exchange.getResponseHeaders().add(location, base + (path.equals("/ad") ? "/landing" : "/loop"));
            }
            // Every path but /landing gets a 302 with the target header; -1 sends no body.
            exchange.sendResponseHeaders(path.equals("/landing") ? 200 : 302, -1);
            exchange.close();
        });
        redirects.start();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(base + "/ad").openConnection();
            // Automatic redirects are turned off so followRedirects handles every hop itself.
            conn.setInstanceFollowRedirects(false);
            assertEquals(base + "/landing", NetworkUtil.followRedirects(conn).getURL().toString());
            // One hop from /ad to /landing, reported as event 100342 with code 1.
            assertEquals(1, awaitEvent(100342).getInt("code"));

            // /loop always redirects to itself, so following must give up with an IOException,
            // reported as event 100322 with code 3.
            HttpURLConnection loop = (HttpURLConnection) new URL(base + "/loop").openConnection();
            loop.setInstanceFollowRedirects(false);
            try {
                NetworkUtil.followRedirects(loop);
                fail("followed more redirects than allowed");
            } catch (IOException expected) {
            }
            assertEquals(3, awaitEvent(100322).getInt("code"));
        } finally {
            redirects.stop(0);
        }
    }

    @Test
    public void adSizeIsClampedToTheScreen() {
        // The screen width and height in dp are the bounds for the sizes below.
        int screenDp = DisplayUtil.pxToDp(context(), DisplayUtil.getScreenWidth(context()));
        int screenHeightDp = DisplayUtil.pxToDp(context(), DisplayUtil.getScreenHeight(context()));
        // A width of -1 becomes the full screen width and a height of -2 becomes 0; 100000 in both
        // directions is clamped to the screen; 100×50 passes through unchanged.
        assertEquals(Pair.create(screenDp, 0), AdSizeUtil.calculateAdSize(new ADSize(-1, -2), context()));
        assertEquals(Pair.create(screenDp, screenHeightDp), AdSizeUtil.calculateAdSize(new ADSize(100000, 100000), context()));
        assertEquals(Pair.create(100, 50), AdSizeUtil.calculateAdSize(new ADSize(100, 50), context()));
    }

    @Test
    public void deviceAtOrBelowTheConfiguredSdkIsLowEnd() throws Exception {
        // The setting holds JSON whose decoded key maps to the device's own SDK level, so a device
        // exactly at the configured level must count as low end.
        String maxSdk = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{117, 115, 113, 106, 57, 90, 68, 105, 107, 102, 105, 88, 43, 81, 61, 61, 10}, 219);
        setting(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 20), new JSONObject().put(maxSdk, Build.VERSION.SDK_INT).toString());
        assertTrue(com.qq.e.comm.plugin.util.NetworkUtil.isLowEndDevice());
    }
}
