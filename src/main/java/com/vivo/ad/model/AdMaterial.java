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

    public AdMaterial(JSONObject json) {
        title = json.optString("title");
        linkUrl = json.optString("linkUrl");
        JSONArray images = json.optJSONArray("imageList");
        for (int i = 0; images != null && i < images.length(); i++) {
            imageList.add(images.optString(i));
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
}
