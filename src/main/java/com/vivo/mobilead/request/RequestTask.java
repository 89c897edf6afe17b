/*
 * Runs one HTTP exchange for an ApiRequest, with a bounded retry loop around it. retryRequest
 * calls execute repeatedly and counts each RequestException as a failed attempt. execute checks
 * the context and the cancel state, opens the connection through openConnection, and for request
 * type 2 writes the request's header map as a form-encoded body. On HTTP 200 it lets the
 * ApiRequest parse the response and receive the result. I/O failures, other exceptions and non-200
 * replies release the streams and the connection, then end in a RequestException with code 40216.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ObjectUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import crypt.text.text.codec.codec.AdCallback;
import crypt.text.text.codec.codec.StringDecoder2;

public class RequestTask extends BaseRequest {

    /**
     * Source of the URL, request type, header map, charset name, cancel flags, parsing and
     * delivery. It is read afresh on every attempt, so a cancel set between retries is seen by the
     * next execute call.
     */
    private ApiRequest request;

    public RequestTask(ApiRequest request) {
        this.request = request;
    }

    /**
     * Tries execute up to i times and returns the first result it produces. For example, with i =
     * 3 and two failures followed by a success, it logs attempts 0, 1 and 2 and returns the third
     * result. If all three fail, execute has run three times and the method throws.
     */
    public Object retryRequest(int i) throws RequestException {
        int attempt = 0;
        while (attempt < i) {
            String message = StringDecoder2.decode(new byte[]{}, 116) + attempt;
            String tag = StringDecoder2.decode(new byte[]{}, 250);
            LogUtil.d(tag, message);
            try {
                // Only RequestException is treated as a retryable failure. The restricted-context
                // and cancel exceptions are retried too, so each of them costs one attempt.
                return execute();
            } catch (RequestException e) {
                LogUtil.e(StringDecoder2.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 38));
                attempt++;
            }
        }
        // Also reached at once when i is zero or negative, without calling execute at all.
        throw new RequestException(40216, AdCallback.decode(new byte[]{}, 36));
    }

    public Object execute() throws RequestException {
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        InputStream inputStream = null;
        // The restricted check runs only when a context is set; with no context the request goes
        // ahead.
        if (AdManager.getInstance().getContext() != null && ObjectUtil.isRestricted(AdManager.getInstance().getContext())) {
            throw new RequestException(40216, AdCallback.decode(new byte[]{}, 20));
        }
        String url = this.request.getUrl();
        // Only a request that is cancelled and no longer running is refused. A cancelled request
        // that is still running is sent anyway.
        if (this.request.isCancelled() && !this.request.isRunning()) {
            throw new RequestException(402127, StringDecoder2.decode(new byte[]{}, 215));
        }
        String message = AdCallback.decode(new byte[]{}, 194) + url + AdCallback.decode(new byte[]{}, 246);
        String tag = StringDecoder2.decode(new byte[]{}, 252);
        LogUtil.d(tag, message);
        int requestType = this.request.getRequestType();
        Uri.Builder builder = new Uri.Builder();
        // For type 2 each header entry becomes a query parameter. The encoded query string is then
        // sent as the body, not as HTTP headers.
        if (requestType == 2) {
            Map<String, String> headers = this.request.getHeaders();
            if (headers == null) {
                headers = new HashMap<>();
            }
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        // Only type 2 adds parameters to the builder; the other types never read this value.
        String encodedQuery = builder.build().getEncodedQuery();
        String requestMessage = StringDecoder2.decode(new byte[]{}, 187) + url;
        String requestTag = StringDecoder2.decode(new byte[]{}, 41);
        LogUtil.d(requestTag, requestMessage);
        try {
            httpURLConnection = openConnection(url);
            // Both connect and read wait at most ten seconds. A timeout surfaces as an IOException
            // and is handled by the IOException branch below.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            if (requestType == 2) {
                httpURLConnection.setDoOutput(true);
                // The encoded query is percent-escaped ASCII. Its default-charset byte count
                // therefore matches what is written below whenever the request's charset is
                // ASCII-compatible.
                httpURLConnection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 23));
                outputStream = httpURLConnection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                // getContentType is used as a charset name here, since it is passed to
                // String.getBytes.
                bufferedOutputStream.write(encodedQuery.getBytes(this.request.getContentType()));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // already closed; keep it out of the error cleanup below
                bufferedOutputStream = null;
                outputStream.close();
                outputStream = null;
            } else if (requestType == 1) {
                httpURLConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 18));
            }
            // Reading the header fields makes the connection send the request and read the status
            // line, so the calls to getResponseCode after it return the cached code.
            Map<String, String> responseHeaders = HttpUtils.toSingleValueMap(httpURLConnection.getHeaderFields());
            String responseTag = AdCallback.decode(new byte[]{}, 56);
            LogUtil.d(responseTag, StringDecoder2.decode(new byte[]{}, 169) + httpURLConnection.getResponseCode());
            // Only status 200 counts as success. Any other code skips parsing and falls through to
            // the 40216 failure.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
                Object parseResponse = this.request.parseResponse(new Response2(inputStream, responseHeaders));
                // A null parse result is returned to the caller but never delivered.
                if (parseResponse != null) {
                    this.request.deliverResult(parseResponse);
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeError) {
                        String closeMessage = StringDecoder2.decode(new byte[]{}, 99) + closeError;
                        LogUtil.e(AdCallback.decode(new byte[]{}, 180), closeMessage);
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                // The success path cleans up on its own here, because the shared disconnect below
                // the try is only reached on failure.
                return parseResponse;
            }
            // A non-200 reply is logged here and then leaves the try block normally, so it reaches
            // the disconnect and the throw at the end.
            String failTag = StringDecoder2.decode(new byte[]{}, 161);
            LogUtil.d(failTag, AdCallback.decode(new byte[]{}, 223) + "false");
        } catch (EOFException e) {
            LogUtil.e(StringDecoder2.decode(new byte[]{}, 235), AdCallback.decode(new byte[]{}, 61), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = StringDecoder2.decode(new byte[]{}, 0) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 42), closeMessage);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = StringDecoder2.decode(new byte[]{}, 163) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 220), closeMessage);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = AdCallback.decode(new byte[]{}, 226) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 60), closeMessage);
                }
            }
        } catch (IOException e) {
            // Connect and read timeouts, refused connections and malformed URLs all land here.
            LogUtil.e(StringDecoder2.decode(new byte[]{}, 20), AdCallback.decode(new byte[]{}, 244), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = StringDecoder2.decode(new byte[]{}, 129) + closeError;
                    LogUtil.e(AdCallback.decode(new byte[]{}, 34), closeMessage);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = StringDecoder2.decode(new byte[]{}, 97) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 125), closeMessage);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = AdCallback.decode(new byte[]{}, 62) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 63), closeMessage);
                }
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder2.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 178), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = AdCallback.decode(new byte[]{}, 110) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 182), closeMessage);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = AdCallback.decode(new byte[]{}, 35) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 23), closeMessage);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = AdCallback.decode(new byte[]{}, 139) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 103), closeMessage);
                }
            }
        } catch (Throwable throwable) {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = StringDecoder2.decode(new byte[]{}, 144) + closeError;
                    LogUtil.e(AdCallback.decode(new byte[]{}, 20), closeMessage);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = AdCallback.decode(new byte[]{}, 115) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 0), closeMessage);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    String closeMessage = StringDecoder2.decode(new byte[]{}, 184) + closeError;
                    LogUtil.e(StringDecoder2.decode(new byte[]{}, 82), closeMessage);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw throwable;
        }
        // Shared by the non-200 path and the three exception branches above, none of which
        // disconnect on their own.
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        // Every failure that reaches this line uses the same code, so callers cannot tell a
        // timeout from a non-200 reply by the exception code alone.
        throw new RequestException(40216, AdCallback.decode(new byte[]{}, 139));
    }

    /**
     * Casts the opened connection to HttpURLConnection, so a URL whose scheme opens another
     * connection type fails here. For an HTTPS connection, HttpUtils.setTlsSocketFactory is
     * applied before any request is sent.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpUtils.setTlsSocketFactory((HttpsURLConnection) httpURLConnection);
        }
        return httpURLConnection;
    }
}
