/*
 * Immutable holder of the server's data JSON object from a single-object request.
 */
package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * 单对象请求的结果：服务端返回的data对象
 */
public class AdResponse {
    private final JSONObject data;

    public AdResponse(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
