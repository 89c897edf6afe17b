/*
 * Parses one ad object from the server JSON, in the constructor, into flat fields and nested
 * models: playback config, video, image, material, app info, two widget definitions and a list of
 * option entries. A nested model is built only when its key holds a JSON object, so any of them
 * may be null and callers must check. Plain strings default to empty, and numbers and flags
 * default to 0 or false. Three values do not come from the JSON: the uuid is set later through
 * setUuid, the rendered flag is set from outside, and each item owns one AdStatus that records
 * whether its options were submitted.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一条广告：服务端下发的广告JSON
 */
public class AdItem {
    private String adId;
    private int adType;
    private int interactType;
    private String title;
    private String description;
    private String iconUrl;
    private String coverUrl;
    private String requestId;
    private String positionId;
    private String endingUrl;
    private int materialType;
    private boolean asyncLoad;
    private AdExtra adConfig;
    private AdDescription video;
    private AdImage adImage;
    private boolean specialStyle;
    private boolean templateStyle;
    private boolean ratingHidden;
    private String webExtra;
    private AdMaterial material;
    private AdItem2 appInfo;
    private AdWidgetData closeWidgetData;
    private AdWidgetData interactWidgetData;
    /**
     * The field is volatile, so a write on one thread is seen by reads on another.
     */
    private volatile boolean rendered;
    private String uuid;
    private ArrayList<PermissionEntry> entries;
    /**
     * The status is created with the item and never replaced, so every holder of this AdItem
     * shares the same status object.
     */
    private final AdStatus status = new AdStatus();

    public AdItem(JSONObject json) {
        adId = json.optString("adId");
        adType = json.optInt("adType");
        interactType = json.optInt("interactType");
        title = json.optString("title");
        description = json.optString("description");
        iconUrl = json.optString("iconUrl");
        coverUrl = json.optString("coverUrl");
        requestId = json.optString("requestId");
        positionId = json.optString("positionId");
        endingUrl = json.optString("endingUrl");
        materialType = json.optInt("materialType");
        asyncLoad = json.optBoolean("asyncLoad");
        // optJSONObject returns null for a missing key or a non-object value. A string under
        // "adConfig" therefore gives a null config rather than an error.
        JSONObject extra = json.optJSONObject("adConfig");
        adConfig = extra == null ? null : new AdExtra(extra);
        extra = json.optJSONObject("video");
        video = extra == null ? null : new AdDescription(extra);
        // The image model comes from the "image" key.
        extra = json.optJSONObject("image");
        adImage = extra == null ? null : new AdImage(extra);
        specialStyle = json.optBoolean("specialStyle");
        templateStyle = json.optBoolean("templateStyle");
        ratingHidden = json.optBoolean("ratingHidden");
        webExtra = json.optString("webExtra");
        JSONObject object = json.optJSONObject("material");
        material = object == null ? null : new AdMaterial(object);
        object = json.optJSONObject("appInfo");
        appInfo = object == null ? null : new AdItem2(object);
        // The close widget and the interaction widget use the same AdWidgetData model and differ
        // only by their key.
        object = json.optJSONObject("closeWidget");
        closeWidgetData = object == null ? null : new AdWidgetData(object);
        object = json.optJSONObject("interactWidget");
        interactWidgetData = object == null ? null : new AdWidgetData(object);
        // entries is null when the key is absent, and an empty list when the array holds no
        // objects. Callers must guard against null before iterating.
        entries = PermissionEntry.parseList(json.optJSONArray("entries"));
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public int getInteractType() {
        return interactType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * 视频播完后打开的页面
     */
    public String getEndingUrl() {
        return endingUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    /**
     * 图片未预先缓存，展示时再加载
     */
    public boolean needAsyncLoad() {
        return asyncLoad;
    }

    /**
     * This is true only when a material exists and its link is non-empty. A material parsed
     * without linkUrl holds an empty string and gives false.
     */
    public boolean hasLandingPage() {
        return material != null && !TextUtils.isEmpty(material.getLinkUrl());
    }

    public AdExtra getAdConfig() {
        return adConfig;
    }

    public AdDescription getVideo() {
        return video;
    }

    public AdImage getAdImage() {
        return adImage;
    }

    public boolean isSpecialStyle() {
        return specialStyle;
    }

    public boolean isTemplateStyle() {
        return templateStyle;
    }

    public boolean isRatingHidden() {
        return ratingHidden;
    }

    public String getWebExtra() {
        return webExtra;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public AdItem2 getAppInfo() {
        return appInfo;
    }

    public AdWidgetData getCloseWidgetData() {
        return closeWidgetData;
    }

    public AdWidgetData getInteractWidgetData() {
        return interactWidgetData;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The uuid is not part of the JSON and stays null until this is called.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 广告的选项列表
     */
    public ArrayList<PermissionEntry> getEntries() {
        return entries;
    }

    public AdStatus getStatus() {
        return status;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }
}
