package com.vivo.mobilead.antifraud.net.request;

import com.vivo.mobilead.antifraud.net.RequestSender;

// The answer of one request of the SDK: delivered on the ThreadManager thread of its id when async.
public abstract class Callback<T> {
    public final boolean async;
    public final int threadId;
    public RequestData data;

    public Callback(boolean async, int threadId) {
        this.async = async;
        this.threadId = threadId;
    }

    public abstract void onSuccess(String response);

    // Sends the request again while attempts are left (false); true once it has failed for good.
    public boolean handleError(String response, int error) {
        if (data != null && data.retries + 1 < data.maxRetries) {
            data.retries++;
            data.sender.resend(this);
            return false;
        }
        return true;
    }

    // What was sent: the body, whether it was flagged, the extra of its report, and the attempts so far.
    public static final class RequestData {
        public final RequestSender sender;
        public byte[] bytes;
        public final boolean blocked;
        public final String extra;
        public int retries;
        public final int maxRetries;

        public RequestData(RequestSender sender, byte[] bytes, boolean blocked, String extra, int maxRetries) {
            this.sender = sender;
            this.bytes = bytes;
            this.blocked = blocked;
            this.extra = extra;
            this.maxRetries = maxRetries;
        }
    }
}
