/*
 * Asks the server for a package's channel with one GET and passes the trimmed response body, or
 * null, to the callback. The request runs on the calling thread, with a 5-second connect timeout
 * and a 5-second read timeout. The callback runs on that same thread after the connection is
 * closed.
 */
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.mobilead.request.HttpUtils;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.open.ChannelInfoCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Channel of the package from the server, when the APK carries none.
 */
public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        String channel = null;
        HttpURLConnection conn = null;
        try {
            // The package name is URL-encoded, e.g. a space becomes "+", so it can't break the
            // query string.
            URL url = new URL(Constants.SERVER + "/channel?pkgName=" + URLEncoder.encode(packageName, "UTF-8"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Any status other than 200 leaves channel null, while a 200 with an empty body gives
            // "".
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    channel = new String(HttpUtils.readAllBytes(in), StandardCharsets.UTF_8).trim();
                }
            }
        } catch (Exception e) {
            channel = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The callback must not be null; it is called once, whatever the outcome.
        callback.onReadResult(channel);
    }
}
