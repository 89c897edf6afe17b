/*
 * Holds an ad material's title, link, image URLs, width, height and creatives, parsed once from
 * JSON.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告素材：标题、图片、跳转链接
 */
public class AdMaterial {
    private String title;
    private String linkUrl;
    private List<String> imageList = new ArrayList<>();
    private int width;
    private int height;
    private List<AdCreative> creatives = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        title = json.optString("title");
        linkUrl = json.optString("linkUrl");
        JSONArray images = json.optJSONArray("imageList");
        // The null check in the loop condition leaves the list empty when imageList is missing.
        for (int i = 0; images != null && i < images.length(); i++) {
            // A number element is kept as its text, so the list has one entry for each array
            // element.
            imageList.add(images.optString(i));
        }
        width = json.optInt("width");
        height = json.optInt("height");
        JSONArray creativeArray = json.optJSONArray("creatives");
        for (int i = 0; creativeArray != null && i < creativeArray.length(); i++) {
            JSONObject object = creativeArray.optJSONObject(i);
            // Non-object creative elements are kept as null entries, so callers must skip nulls.
            // For example, [1, {"type":2}] gives [null, a creative of type 2].
            creatives.add(object == null ? null : new AdCreative(object));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<AdCreative> getCreatives() {
        return creatives;
    }
}
