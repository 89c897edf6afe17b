/*
 * Holds the numeric settings for an interaction animation: x and y thresholds, start and end
 * delays, a touch radius and two shake values. Values are filled through setters and read back
 * through getters exactly as set, with no scaling or checks. Every field starts at 0 except scale,
 * which starts at 1.
 */
package com.vivo.ad.model;

/**
 * 互动动画的参数：摇一摇阈值与延时、滑动半径
 */
public class AnimationConfig {
    private float scale = 1;
    private float thresholdX;
    private float thresholdY;
    /**
     * Delays are stored as long values. A delay that was never set reads 0.
     */
    private long startDelay;
    private long endDelay;
    private float touchRadius;
    private float shakeScale;
    private float shakeFactor;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setThresholdX(float thresholdX) {
        this.thresholdX = thresholdX;
    }

    public void setThresholdY(float thresholdY) {
        this.thresholdY = thresholdY;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setEndDelay(long endDelay) {
        this.endDelay = endDelay;
    }

    public void setTouchRadius(float touchRadius) {
        this.touchRadius = touchRadius;
    }

    public void setShakeScale(float shakeScale) {
        this.shakeScale = shakeScale;
    }

    public void setShakeFactor(float shakeFactor) {
        this.shakeFactor = shakeFactor;
    }

    public float getThresholdX() {
        return thresholdX;
    }

    public float getThresholdY() {
        return thresholdY;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public long getEndDelay() {
        return endDelay;
    }

    public float getTouchRadius() {
        return touchRadius;
    }

    public float getShakeScale() {
        return shakeScale;
    }

    public float getShakeFactor() {
        return shakeFactor;
    }
}
