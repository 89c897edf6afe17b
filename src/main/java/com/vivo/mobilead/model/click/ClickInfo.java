/*
 * Click source: the ad as a whole or one item of a component ad.
 */
package com.vivo.mobilead.model.click;

/**
 * 点击来源：广告本身或组件广告的一项
 */
public enum ClickInfo {
    DEFAULT,
    ITEM_CLICK
}
