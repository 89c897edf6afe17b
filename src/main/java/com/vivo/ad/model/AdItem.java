package com.vivo.ad.model;

import org.json.JSONObject;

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
    private boolean specialStyle;
    private boolean templateStyle;
    private boolean ratingHidden;
    private String webExtra;
    private AdMaterial material;
    private AdItem2 appInfo;
    private AdWidgetData closeWidgetData;
    private AdWidgetData interactWidgetData;
    private volatile boolean rendered;

    public AdItem(JSONObject json) {
        adId = json.optString("adId");
        adType = json.optInt("adType");
        interactType = json.optInt("interactType");
        title = json.optString("title");
        description = json.optString("description");
        iconUrl = json.optString("iconUrl");
        specialStyle = json.optBoolean("specialStyle");
        templateStyle = json.optBoolean("templateStyle");
        ratingHidden = json.optBoolean("ratingHidden");
        webExtra = json.optString("webExtra");
        JSONObject object = json.optJSONObject("material");
        material = object == null ? null : new AdMaterial(object);
        object = json.optJSONObject("appInfo");
        appInfo = object == null ? null : new AdItem2(object);
        object = json.optJSONObject("closeWidget");
        closeWidgetData = object == null ? null : new AdWidgetData(object);
        object = json.optJSONObject("interactWidget");
        interactWidgetData = object == null ? null : new AdWidgetData(object);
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

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }
}
