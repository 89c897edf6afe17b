/*
 * Sends one blocking request with HttpURLConnection and always returns an HttpResponse rather than
 * throwing. An empty or null body gives a plain GET. Any other body is written as UTF-8 and sent
 * as a POST. The body of success and error replies is read the same way, so a caller checks the
 * code to tell them apart. It must run off the main thread, since it waits for the whole answer.
 */
package app.ads.core.common.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP request: GET when the body is empty, else POST of the body. Code -1 when it fails.
 */
public class HttpClient {
    /**
     * In milliseconds and used for both connecting and reading, so each phase may wait up to 15 s.
     */
    public int timeout = 15000;

    public HttpResponse request(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // TextUtils.isEmpty is true for both null and "", so either keeps the default GET
            // method.
            if (!TextUtils.isEmpty(body)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream, which may be null; a null
            // stream gives an empty body. For example, a 404 with text "not found" becomes
            // HttpResponse(404, "not found").
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop; each pass copies
                // only the n bytes just read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(code, data.toString("UTF-8"));
        } catch (Exception e) {
            return new HttpResponse(-1, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
