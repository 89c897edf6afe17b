/*
 * Holds an option's title and description, read from the "title" and "describe" keys. Missing keys
 * give empty strings.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 选项的标题与说明
 */
public class Permission {
    private String title;
    private String describe;

    public Permission(JSONObject json) {
        title = json.optString("title");
        describe = json.optString("describe");
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
