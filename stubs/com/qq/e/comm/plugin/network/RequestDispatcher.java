// Stand-in for the ad plugin's request dispatcher: runs each request with HttpURLConnection on
// a worker pool (high-priority requests on their own pool) and hands the result to the callback.
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();
    private final ExecutorService high = Executors.newFixedThreadPool(2);
    private final ExecutorService low = Executors.newFixedThreadPool(1);

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void submit(final Request request, NetworkClient.Priority priority, final RequestCallback callback) {
        (priority == NetworkClient.Priority.High ? high : low).execute(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = execute(request);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResponse(request, response);
                }
            }
        });
    }

    private static Response execute(Request request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getBody() != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.getBody());
                }
            }
            int code = conn.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = stream.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
            }
            return new Response(code, body.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
