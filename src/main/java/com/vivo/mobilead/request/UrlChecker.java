/*
 * Checks whether an address answers an HTTP request with a success or redirect status. isReachable
 * returns false for a restricted context or for any Exception instead of throwing. It opens the
 * connection through openConnection, which applies the TLS socket factory for HTTPS, sends a
 * single request with ten-second connect and read timeouts, and then disconnects on every path.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.ObjectUtil;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import protection.strings.runtime.text.codec.StringDecoder;
import protection.strings.runtime.text.codec.TextDecoder;

public class UrlChecker extends BaseRequest {

    /**
     * The restriction check runs only when a context exists. With no context, the request goes
     * ahead.
     */
    public boolean isReachable(String address) {
        if (AdManager.getInstance().getContext() != null && ObjectUtil.isRestricted(AdManager.getInstance().getContext())) {
            return false;
        }
        boolean reachable = false;
        HttpURLConnection httpURLConnection = null;
        // Remembers which handler ran, so the cleanup below logs with that handler's own messages.
        int failure = 0;
        try {
            try {
                httpURLConnection = openConnection(new URL(address));
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[0], 196));
                httpURLConnection.setRequestProperty(TextDecoder.decode(new byte[0], 226), ConfigManager.getInstance().getClientInfo());
                // getResponseCode is what actually sends the request and waits for the reply, so
                // the timeouts above apply here.
                int responseCode = httpURLConnection.getResponseCode();
                LogUtil.debug(StringDecoder.decode(new byte[0], 147), TextDecoder.decode(new byte[0], 132) + responseCode);
                // Codes 200 through 399 inclusive count as reachable. For example, 302 returns
                // true and 404 returns false.
                if (responseCode >= 200 && responseCode <= 399) {
                    reachable = true;
                }
            } catch (EOFException e) {
                failure = 1;
                LogUtil.error(StringDecoder.decode(new byte[0], 34), TextDecoder.decode(new byte[0], 247), e);
            } catch (IOException e) {
                failure = 2;
                LogUtil.error(StringDecoder.decode(new byte[0], 218), TextDecoder.decode(new byte[0], 246), e);
            } catch (Exception e) {
                failure = 3;
                LogUtil.error(TextDecoder.decode(new byte[0], 43), StringDecoder.decode(new byte[0], 1), e);
            }
        } catch (Throwable e) {
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception closeError) {
                LogUtil.error(TextDecoder.decode(new byte[0], 22), StringDecoder.decode(new byte[0], 211) + closeError);
            }
            throw e;
        }
        // Cleanup on the normal and handled-exception paths logs its own errors instead of
        // throwing them, so the computed result is still returned.
        try {
            IoUtils.closeQuietly(new Closeable[]{null});
            IoUtils.closeQuietly(new Closeable[]{null});
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Exception closeError) {
            if (failure == 1) {
                LogUtil.error(StringDecoder.decode(new byte[0], 190), StringDecoder.decode(new byte[0], 160) + closeError);
            } else if (failure == 2) {
                LogUtil.error(TextDecoder.decode(new byte[0], 90), StringDecoder.decode(new byte[0], 232) + closeError);
            } else if (failure == 3) {
                LogUtil.error(TextDecoder.decode(new byte[0], 75), StringDecoder.decode(new byte[0], 89) + closeError);
            } else {
                LogUtil.error(TextDecoder.decode(new byte[0], 45), TextDecoder.decode(new byte[0], 76) + closeError);
            }
        }
        return reachable;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        // The cast assumes an http or https URL. The HTTPS factory must be set here, before
        // getResponseCode connects.
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpUtils.setTlsSocketFactory((HttpsURLConnection) httpURLConnection);
        }
        return httpURLConnection;
    }
}
