/*
 * An abstract base for a typed request: subclasses supply headers and a parser that turns a
 * Response2 into T. This class holds the url, the request type and an optional RequestOptions
 * callback that deliverResult forwards to. The running and cancelled flags are volatile, so a
 * value set on one thread is seen by another thread that reads it.
 */
package com.vivo.mobilead.request;

import java.util.Map;

import protection.strings.runtime.text.codec.StringDecoder;

public abstract class ApiRequest<T> extends BaseRequest {
    private volatile boolean cancelled = false;
    public RequestOptions listener;
    private volatile boolean running = false;
    private final String url;

    public abstract Map<String, String> getHeaders();

    public abstract T parseResponse(Response2 response) throws RequestException;

    private final int requestType;

    public ApiRequest(int requestType, String url, RequestOptions listener) {
        this.requestType = requestType;
        this.url = url;
        this.listener = listener;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getContentType() {
        return StringDecoder.decode(new byte[0], 95);
    }

    /**
     * With no listener attached, the result is dropped without any notice.
     */
    public void deliverResult(T result) {
        RequestOptions requestOptions = this.listener;
        if (requestOptions != null) {
            requestOptions.onResult(result);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isRunning() {
        return this.running;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
