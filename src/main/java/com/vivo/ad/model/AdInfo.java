package com.vivo.ad.model;

/**
 * 一次点击的广告类型与事件坐标，随点击上报
 */
public class AdInfo {
    private final int adType;
    private double eventX;
    private double eventY;

    public AdInfo(int adType) {
        this.adType = adType;
    }

    public void setEventX(double eventX) {
        this.eventX = eventX;
    }

    public void setEventY(double eventY) {
        this.eventY = eventY;
    }

    @Override
    public String toString() {
        return adType + "," + eventX + "," + eventY;
    }
}
