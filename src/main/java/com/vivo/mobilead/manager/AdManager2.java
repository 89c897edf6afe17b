package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdResponse;

import org.json.JSONObject;

public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public AdResponse parseAdResponse(JSONObject data) {
        return data == null ? null : new AdResponse(data);
    }
}
