/*
 * Holds an interaction widget's style code, animation package URL, material area and animation
 * settings, all filled in through setters. The static helpers sort a style code into slide, click
 * or shake. For example, 4 is a click style, while 6 falls into none of the three groups.
 */
package com.vivo.ad.model;

/**
 * 互动组件：样式、动画包地址、素材区域、动画参数。
 * 样式 1、2 滑动，3、4、7 点击（7 只播一遍），5 摇一摇
 */
public class AdModel {
    private int styleCode;
    private String source;
    private Material material;
    private AnimationConfig animationConfig;

    public static boolean isShakeType(int styleCode) {
        return styleCode == 5;
    }

    public static boolean isSlideType(int styleCode) {
        return styleCode == 1 || styleCode == 2;
    }

    public static boolean isClickType(int styleCode) {
        return styleCode == 3 || styleCode == 4 || styleCode == 7;
    }

    public void setStyleCode(int styleCode) {
        this.styleCode = styleCode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setAnimationConfig(AnimationConfig animationConfig) {
        this.animationConfig = animationConfig;
    }

    /**
     * 动画包的下载地址
     */
    public String getResourceUrl() {
        // Returns the value passed to setSource.
        return source;
    }

    public int getType() {
        return styleCode;
    }

    public AnimationConfig getAnimationConfig() {
        return animationConfig;
    }
}
