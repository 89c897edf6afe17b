/*
 * Sends a body by HTTP POST to the address of its RequestBuilder and routes the outcome to the
 * Callback: onSuccess for status 200, handleError otherwise. send stores the body and attempt
 * count in callback.data, and handleError calls resend, which runs post again with that same data
 * on the callback's thread choice.
 */
package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.net.request.Callback;
import com.vivo.mobilead.antifraud.thread.ThreadTask;
import com.vivo.mobilead.request.HttpUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Posts a body to the builder's address and hands the answer to the callback; a failed post is
// retried by the callback (Callback.handleError) up to MAX_ATTEMPTS sends in all.
public final class RequestSender {
    /**
     * With Callback.handleError, retries goes from 0 to 1 to 2 on the first two failures; at the
     * third, 2 + 1 < 3 is false, so three posts are made.
     */
    public static final int MAX_ATTEMPTS = 3;
    // Error codes handed to Callback.handleError
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_STATUS = 2;

    /**
     * Must be set by withBuilder before send; if it is null, the URL lookup throws inside post and
     * is reported as ERROR_NETWORK.
     */
    private RequestBuilder builder;

    public RequestSender withBuilder(RequestBuilder builder) {
        this.builder = builder;
        return this;
    }

    public void send(byte[] body, boolean flagged, String extra, Callback<?> callback) {
        // Each send replaces callback.data, so a Callback reused for a new send starts again at
        // zero retries.
        callback.data = new Callback.RequestData(this, body, flagged, extra, MAX_ATTEMPTS);
        resend(callback);
    }

    public void resend(final Callback<?> callback) {
        // A synchronous callback runs post on the caller's thread, and a retry then recurses on
        // that same stack.
        new ThreadTask(callback.async, callback.threadId) {
            @Override
            public void run() {
                post(callback);
            }
        }.execute();
    }

    private void post(Callback<?> callback) {
        String answer;
        int status;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.getUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(callback.data.bytes);
            }
            status = connection.getResponseCode();
            byte[] bytes;
            // Error statuses are read from the error stream, which can be null, giving an empty
            // answer.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                bytes = in == null ? new byte[0] : HttpUtils.readAllBytes(in);
            }
            answer = new String(bytes, "UTF-8");
        } catch (Exception e) {
            // Any failure, including one while reading the answer after the status is known,
            // counts as a network error.
            callback.handleError(e.toString(), ERROR_NETWORK);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Only 200 is success; any other status, including other 2xx codes, goes to handleError
        // with the body.
        if (status == HttpURLConnection.HTTP_OK) {
            callback.onSuccess(answer);
        } else {
            callback.handleError(answer, ERROR_STATUS);
        }
    }
}
