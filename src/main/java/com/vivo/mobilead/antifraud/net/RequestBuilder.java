package com.vivo.mobilead.antifraud.net;

import android.net.Uri;
import android.text.TextUtils;

// The address of a request to the SDK's server: the server URL with the app's id and key as query parameters.
public final class RequestBuilder {
    private final String url;

    private RequestBuilder(String url) {
        this.url = url;
    }

    public static RequestBuilder create(String appId, String serverUrl, String appKey) {
        Uri.Builder builder = Uri.parse(serverUrl).buildUpon();
        if (!TextUtils.isEmpty(appId)) {
            builder.appendQueryParameter("appId", appId);
        }
        if (!TextUtils.isEmpty(appKey)) {
            builder.appendQueryParameter("appKey", appKey);
        }
        return new RequestBuilder(builder.build().toString());
    }

    public String getUrl() {
        return url;
    }
}
