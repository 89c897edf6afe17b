/*
 * Holds a width and height for an ad request. Both are set once in the constructor.
 */
package com.vivo.ad.model;

/**
 * 请求广告的宽高
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
