/*
 * Holds a video's id, cover URL and video URL, read once from JSON. Missing keys become empty
 * strings.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * 广告视频：id、封面、地址
 */
public class AdDescription {
    private String videoId;
    private String coverUrl;
    private String videoUrl;

    /**
     * The object must be non-null. AdItem builds this only when the video key holds an object.
     */
    public AdDescription(JSONObject json) {
        videoId = json.optString("videoId");
        coverUrl = json.optString("coverUrl");
        videoUrl = json.optString("videoUrl");
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
