/*
 * Runs a JDK HttpServer on the loopback interface at a port the system picks. A single catch-all
 * context queues each request's path and raw query, then answers with 200 and the body registered
 * for that path through serve, or with no body. Tests build addresses with url, read queued
 * requests in arrival order with nextRequest, and must close the server; it is AutoCloseable so
 * try-with-resources can do that.
 */
package com.vivo.mobilead.testutil;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A loopback HTTP server for the tests: serves given bodies by path and records each request's path and query. */
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Keyed by path only, so the query string never affects which body is served. The map is
     * concurrent because handler threads read it while tests write.
     */
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    /**
     * Unbounded, and entries stay until polled. A request one test does not read is returned by
     * that server's next poll.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            // The raw query keeps percent-encoding, so callers compare it against URLEncoder
            // output.
            requests.add(query == null ? path : path + "?" + query);
            byte[] body = bodies.getOrDefault(path, new byte[0]);
            // For HttpServer a length of -1 means no body is sent, while 0 would mean a chunked
            // body of unknown length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url(String path) {
        // Uses the port actually bound, so these URLs only work while this server runs.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void serve(String path, byte[] body) {
        bodies.put(path, body);
    }

    public String nextRequest() throws InterruptedException {
        return nextRequest(10);
    }

    public String nextRequest(int seconds) throws InterruptedException {
        // Returns null if nothing arrives within the timeout.
        return requests.poll(seconds, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
