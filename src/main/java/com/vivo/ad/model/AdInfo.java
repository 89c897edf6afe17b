/*
 * Records an ad type and the x and y of a click, and exposes them as five report macro values and
 * as a comma-joined string. Coordinates that were never set read 0.0.
 */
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

    // 点击上报宏：广告类型、事件坐标、取整后的事件坐标
    public int getFirstMacroValue() {
        return adType;
    }

    public double getSecondMacroValue() {
        return eventX;
    }

    public double getThirdMacroValue() {
        return eventY;
    }

    /**
     * Math.round rounds half up, so 12.5 gives 13 and -12.5 gives -12.
     */
    public long getFourthMacroValue() {
        return Math.round(eventX);
    }

    public long getFifthMacroValue() {
        return Math.round(eventY);
    }

    @Override
    public String toString() {
        // Type 2 at (10.0, 20.5) gives "2,10.0,20.5".
        return adType + "," + eventX + "," + eventY;
    }
}
