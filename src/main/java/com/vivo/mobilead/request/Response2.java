/*
 * Plain mutable pair of a response body stream and its header map. Both fields are public and may
 * be null.
 */
package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/**
 * 响应：响应体的输入流与响应头
 */
public class Response2 {
    public InputStream inputStream;
    public Map<String, String> headers;

    public Response2(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
    }
}
