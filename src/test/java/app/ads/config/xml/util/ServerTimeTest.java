/*
 * Checks the SNTP client against a one-shot local responder whose clock runs an hour ahead.
 * ApiOwner.report gets past an unreachable first host and takes the server time. AdInfo.query
 * turns down an answer with stratum 0 and leaves the clock offset at 0.
 */
package app.ads.config.xml.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {
    static final long AHEAD = 3600_000L;

    // An SNTP responder on a loopback address of its own (port 123), one hour ahead of this clock.
    static DatagramSocket responder(int stratum) throws Exception {
        Random random = new Random();
        for (int tries = 0; ; tries++) {
            // A random 127.x.y.z address avoids clashing with anything bound to port 123 on
            // 127.0.0.1. A BindException tries another address, and after the 22nd failed attempt
            // the exception is rethrown.
            String host = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (2 + random.nextInt(250));
            try {
                DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName(host));
                Thread thread = new Thread(() -> {
                    try {
                        byte[] buffer = new byte[48];
                        DatagramPacket request = new DatagramPacket(buffer, 48);
                        socket.receive(request);
                        byte[] answer = new byte[48];
                        // 0x1C packs leap indicator 0, version 3 and mode 4 (server) into the
                        // first byte.
                        answer[0] = 0x1C;
                        answer[1] = (byte) stratum;
                        // The request's transmit timestamp (bytes 40-47) is echoed as the
                        // originate timestamp (bytes 24-31), and the receive and transmit times at
                        // 32 and 40 are set an hour ahead.
                        System.arraycopy(buffer, 40, answer, 24, 8);
                        AdInfo codec = new AdInfo();
                        codec.writeTimestamp(answer, 32, System.currentTimeMillis() + AHEAD);
                        codec.writeTimestamp(answer, 40, System.currentTimeMillis() + AHEAD);
                        socket.send(new DatagramPacket(answer, 48, request.getSocketAddress()));
                    } catch (Exception ignored) {
                    }
                });
                thread.start();
                return socket;
            } catch (java.net.BindException e) {
                if (tries > 20) throw e;
            }
        }
    }

    @Test
    public void reportTakesTheServerTime() throws Exception {
        DatagramSocket socket = responder(1);
        ApiOwner time = new ApiOwner();
        time.ntpHosts = new String[]{"127.0.0.1.invalid", socket.getLocalAddress().getHostAddress()};
        time.report();
        // report finishes in the background, so the test polls reported every 50 ms for up to five
        // seconds.
        for (int i = 0; i < 100 && !time.reported; i++) Thread.sleep(50);
        socket.close();
        assertTrue(time.reported);
        long ahead = time.now().getTime() - System.currentTimeMillis();
        // Two seconds of slack around the one-hour offset cover the round trip and scheduling.
        assertTrue("ahead " + ahead, Math.abs(ahead - AHEAD) < 2000);
    }

    @Test
    public void unsynchronisedServerIsRefused() throws Exception {
        DatagramSocket socket = responder(0);
        AdInfo client = new AdInfo();
        boolean answered = client.query(socket.getLocalAddress().getHostAddress(), 3000);
        socket.close();
        assertEquals(false, answered);
        assertEquals(0, client.getClockOffset());
    }
}
