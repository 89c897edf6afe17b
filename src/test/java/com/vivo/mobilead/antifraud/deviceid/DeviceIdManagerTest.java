package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.appcache.DeviceInfo;
import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.RequestBuilder;
import com.vivo.mobilead.antifraud.net.RequestSender;
import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;
import com.vivo.mobilead.antifraud.report.store.ConfigStore;
import com.vivo.mobilead.antifraud.thread.ThreadManager;
import com.vivo.mobilead.testutil.AdSdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private static final String CODE = StringDecoder2.decode(new byte[]{}, 210);
    private final LinkedBlockingQueue<Integer> errors = new LinkedBlockingQueue<>();
    private final List<String> idPosts = new CopyOnWriteArrayList<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String answer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Field instance = DeviceIdManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ApplicationContextHolder.cachedId = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/id", exchange -> {
            idPosts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer.isEmpty() ? 500 : 200, answer.isEmpty() ? -1 : out.length);
            exchange.getResponseBody().write(answer.isEmpty() ? new byte[0] : out);
            exchange.close();
        });
        server.createContext("/report", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("vivo.antifraud.server.url", url("/id"));
        System.setProperty("vivo.antifraud.report.url", url("/report"));
        app = RuntimeEnvironment.getApplication();
        DeviceIdManager.IdRequest.setDeviceId(DeviceIdManager.getIdRequest(DeviceIdManager.getInstance()), null);
        VivoAntiFraud.init(app, new VivoAntiFraud.VivoOption("media", "app", "key", false), new VivoAntiFraud.IServerIdCallback() {
            public void onSuccess(String deviceId) {
            }

            public void onError(int code) {
                errors.add(code);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("vivo.antifraud.server.url");
        System.clearProperty("vivo.antifraud.report.url");
        ThreadManager.releaseAll();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // Waits for the poll on thread 1 and the id request that it posts there.
    private static void drainPoll() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            ThreadManager.getInstance().post(done::countDown, 1);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    private static String gunzipHex(String hex) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GZIPInputStream(new ByteArrayInputStream(DeviceInfo.hexToBytes(hex))).transferTo(out);
        return out.toString("UTF-8");
    }

    private void sendToIdServer(boolean flagged) {
        new RequestSender().withBuilder(RequestBuilder.create("app", url("/id"), "key"))
                .send("first".getBytes(), flagged, null, DeviceIdManager.getIdRequest(DeviceIdManager.getInstance()).request);
    }

    // Started with the ad SDK and no id from the server, the id is made on the device: the device facts, gzipped in hex.
    @Test
    public void theAdSdkStartGivesALocalIdMadeOfTheDeviceFacts() throws Exception {
        VivoAntiFraud.option = null;
        AdSdk.start();
        LinkedBlockingQueue<String> ids = new LinkedBlockingQueue<>();
        DeviceIdManager.getInstance().requestDeviceId(ids::add, false);
        String id = ids.poll(5, TimeUnit.SECONDS);
        String prefix = StringDecoder.decode(new byte[]{}, 21);
        assertTrue(id.startsWith(prefix));
        assertEquals(DeviceInfoStore.getInstance().getDeviceInfo(0), gunzipHex(id.substring(prefix.length())));
        // the file stores don't open (their folder names are hidden strings); the facts still hold every id
        assertTrue(new JSONObject(DeviceInfoStore.getInstance().getDeviceInfo(0)).has("fallbackId"));
    }

    // The server's id, once stored, comes before the device facts and is then kept in memory.
    @Test
    public void aStoredServerIdComesFirstAndIsThenKept() {
        DeviceIdManager2.getInstance().store("server-id");
        assertEquals(StringDecoder.decode(new byte[]{}, 3) + "server-id", DeviceIdManager.getInstance().getDeviceId());
        assertEquals("server-id", ApplicationContextHolder.cachedId);
        assertEquals(StringDecoder.decode(new byte[]{}, 216) + "server-id", DeviceIdManager.getInstance().getDeviceId());
    }

    // Without an option the id is an error report whose message is a hidden string: it stops there.
    @Test
    public void withoutAnOptionTheIdStopsAtItsHiddenMessage() {
        VivoAntiFraud.option = null;
        assertThrows(NumberFormatException.class, () -> DeviceIdManager.getInstance().getDeviceId());
    }

    // The poll's id request collects the device facts and app id, then stops at its hidden charset: nothing is posted.
    @Test
    public void thePollsIdRequestStopsAtItsHiddenCharset() throws Exception {
        drainPoll();
        DeviceIdManager.IdRequest request = DeviceIdManager.getIdRequest(DeviceIdManager.getInstance());
        assertTrue(new JSONObject(DeviceIdManager.IdRequest.getDeviceId(request)).has("model"));
        assertEquals("app", DeviceIdManager.IdRequest.getPackageId(request));
        assertTrue(idPosts.isEmpty());
    }

    // With the server's limit stored, the poll waits a second per allowed retry before it sends.
    @Test
    public void thePollWaitsASecondPerRetryTheServerAllows() throws Exception {
        drainPoll();
        DeviceIdManager.IdRequest request = DeviceIdManager.getIdRequest(DeviceIdManager.getInstance());
        DeviceIdManager.IdRequest.setDeviceId(request, null);
        ConfigStore.getInstance().setLimits(1, 0);
        DeviceIdManager.getInstance().startPoll();
        drainPoll();
        assertNull(DeviceIdManager.IdRequest.getDeviceId(request));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        drainPoll();
        assertTrue(DeviceIdManager.IdRequest.getDeviceId(request) != null);
    }

    // A "device facts out of date" answer is retried with fresh facts; when the attempts are used up the body
    // goes to the report server and the app is told of a server error (-3).
    @Test
    public void aRefusedRequestIsRetriedWithFreshFactsThenReported() throws Exception {
        answer = new JSONObject().put(CODE, 1902).toString();
        sendToIdServer(false);
        assertEquals(-3, (int) errors.poll(10, TimeUnit.SECONDS));
        assertEquals(RequestSender.MAX_ATTEMPTS, idPosts.size());
        assertEquals("first", idPosts.get(0));
        String fresh = DeviceInfoStore.getInstance().getDeviceInfo(0);
        assertEquals(fresh, idPosts.get(2));
        for (int i = 0; i < 50 && reports.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(fresh, reports.get(0));
    }

    // An accepted answer to a flagged body is refused at once (-3), without retries.
    @Test
    public void anAcceptedAnswerToAFlaggedBodyIsRefused() throws Exception {
        answer = new JSONObject().put(CODE, 1100).toString();
        sendToIdServer(true);
        assertEquals(-3, (int) errors.poll(10, TimeUnit.SECONDS));
        assertEquals(1, idPosts.size());
    }

    // An accepted answer's id sits under a hidden key: it is read as a failed request.
    @Test
    public void anAcceptedAnswerStopsAtItsHiddenIdKey() throws Exception {
        answer = new JSONObject().put(CODE, 1100).toString();
        sendToIdServer(false);
        assertEquals(-3, (int) errors.poll(10, TimeUnit.SECONDS));
        assertEquals(RequestSender.MAX_ATTEMPTS, idPosts.size());
        assertFalse(DeviceIdManager.getInstance().getDeviceId().contains("server"));
    }

    // A server error status is told as -2, an unreachable server as -1.
    @Test
    public void transportFailuresAreToldByKind() throws Exception {
        answer = "";
        sendToIdServer(false);
        assertEquals(-2, (int) errors.poll(10, TimeUnit.SECONDS));
        server.stop(0);
        sendToIdServer(false);
        assertEquals(-1, (int) errors.poll(10, TimeUnit.SECONDS));
    }
}
