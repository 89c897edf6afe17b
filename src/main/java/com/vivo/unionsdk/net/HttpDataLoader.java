/*
 * Sends a parameter map to a URL on an AsyncTask worker thread, parses the JSON reply with a
 * BaseParser and reports through a DataLoadCallback. The constructor only stores its arguments.
 * doInBackground checks the ReportController privacy gate, may add one extra pair from ParamUtils,
 * writes the body, buffers the whole reply and hands the parsed DataResult to the listener.
 * Listener calls happen on the worker thread, and the stream and connection are released before
 * returning.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.pay2.ReportController;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.ParamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import encrypted.strings.runtime.codec.impl.StringDecoder2;
import encrypted.strings.runtime.codec.impl.AdCallback;

public class HttpDataLoader extends AsyncTask {
    private DataLoadCallback listener;
    /**
     * Same map object the caller passed in, so the extra pair added in doInBackground stays in the
     * caller's map.
     */
    private HashMap params;
    private BaseParser parser;
    private boolean sendAsJson = false;
    private String url;

    public HttpDataLoader(HashMap params, String url, DataLoadCallback listener, BaseParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
    }

    /**
     * Builds key=value& pairs in the map's iteration order, encoding both sides with enc; a null
     * value becomes empty and every pair, the last included, ends with '&', e.g. {a:"1", b:null}
     * gives "a=1&b=&". Returns null for an unsupported charset.
     */
    private String encodeParams(Map<String, String> requestParams, String enc) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : requestParams.entrySet()) {
                encodedParams.append(URLEncoder.encode(e.getKey(), enc));
                encodedParams.append('=');
                String value = e.getValue();
                if (value == null) {
                    value = "";
                }
                encodedParams.append(URLEncoder.encode(value, enc));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException ignored) {
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] args) {
        // Without privacy consent no connection is opened and the listener is never called.
        if (!ReportController.getInstance().isPassPrivacy()) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL urlLoad = new URL(this.url);
            conn = (HttpURLConnection) urlLoad.openConnection();
            conn.setRequestMethod(AdCallback.timer(new byte[0], 111));
            // A stalled connect or read past 5000 ms throws, and the outer catch reports
            // DataLoadError(0).
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            if (this.sendAsJson) {
                conn.setRequestProperty(AdCallback.timer(new byte[0], 86), AdCallback.timer(new byte[0], 74));
            }
            // With null params no body is written.
            if (this.params != null) {
                String sparam_key = null;
                String sparam_value = null;
                // an extra key/value pair derived from the request parameters
                String[] sparams = ParamUtils.buildExtraParam(this.params);
                // Only the first two elements are used; a shorter array adds nothing.
                if (sparams.length > 1) {
                    sparam_key = sparams[0];
                    sparam_value = sparams[1];
                }
                // Both parts must be non-empty; put may replace a value already under that key.
                if (!TextUtils.isEmpty(sparam_key) && !TextUtils.isEmpty(sparam_value)) {
                    this.params.put(sparam_key, sparam_value);
                }
                PrintWriter out = new PrintWriter(conn.getOutputStream());
                out.write(this.sendAsJson ? new JSONObject(this.params).toString() : encodeParams(this.params, AdCallback.timer(new byte[0], 126)));
                out.flush();
                out.close();
            }
            // A non-200 status or a null parser gives DataLoadError(2) without reading the body.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && this.parser != null) {
                is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, StringDecoder2.decode(new byte[0], 0)));
                StringBuffer sb = new StringBuffer();
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                    sb.append(StringDecoder2.decode(new byte[0], 117));
                }
                // Invalid JSON, a parser exception, or an exception thrown by onDataLoadSucceeded
                // all become DataLoadError(1).
                try {
                    DataResult result = this.parser.parseData(new JSONObject(sb.toString()));
                    if (this.listener != null) {
                        this.listener.onDataLoadSucceeded(result);
                    }
                } catch (Exception e) {
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(new DataLoadError(1));
                    }
                    LogUtils.error(AdCallback.timer(new byte[0], 187), AdCallback.timer(new byte[0], 154), e);
                }
            } else if (this.listener != null) {
                this.listener.onDataLoadFailed(new DataLoadError(2));
            }
        } catch (Exception e) {
            // Other exceptions, from URL, connect, write or read, give DataLoadError(0); if
            // reporting itself throws, resources are released and that throwable is rethrown.
            try {
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(new DataLoadError(0));
                }
                LogUtils.error(StringDecoder2.decode(new byte[0], 3), StringDecoder2.decode(new byte[0], 152), e);
            } catch (Throwable error) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException closeError) {
                        LogUtils.error(AdCallback.timer(new byte[0], 117), StringDecoder2.decode(new byte[0], 7), closeError);
                        if (this.listener != null) {
                            this.listener.onDataLoadFailed(null);
                        }
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                throw error;
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeError) {
                    LogUtils.error(AdCallback.timer(new byte[0], 111), AdCallback.timer(new byte[0], 45), closeError);
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(null);
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        } catch (Throwable error) {
            // Non-Exception throwables skip the listener; resources are released before
            // rethrowing.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeError) {
                    LogUtils.error(AdCallback.timer(new byte[0], 117), StringDecoder2.decode(new byte[0], 7), closeError);
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(null);
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw error;
        }
        // The stream closes after the listener ran, so a close failure adds onDataLoadFailed(null)
        // even after a success.
        if (is != null) {
            try {
                is.close();
            } catch (IOException closeError) {
                LogUtils.error(AdCallback.timer(new byte[0], 13), AdCallback.timer(new byte[0], 61), closeError);
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(null);
                }
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
        // The result is always null; outcomes reach callers only through the listener.
        return null;
    }
}
