/*
 * Stores a rectangle as raw edges plus a scale factor, and returns its left, top, width and height
 * with the scale applied.
 */
package com.vivo.ad.model;

/**
 * 互动组件的素材区域，left/top/right/bottom 为未缩放的坐标
 */
public class Material {
    private float left;
    private float top;
    private float right;
    private float bottom;
    /**
     * Scale starts at 1, so until setScale is called the getters return the edges as set.
     */
    private float scale = 1;

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getLeft() {
        return left * scale;
    }

    public float getTop() {
        return top * scale;
    }

    public float getWidth() {
        // Width is (right - left) * scale. Edges 10 and 60 with scale 2 give 100.
        return (right - left) * scale;
    }

    public float getHeight() {
        return (bottom - top) * scale;
    }
}
