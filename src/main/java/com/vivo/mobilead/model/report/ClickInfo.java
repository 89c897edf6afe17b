/*
 * The kind of gesture reported with a click: tap, slide or shake.
 */
package com.vivo.mobilead.model.report;

/**
 * 上报的点击方式：点击、滑动、摇一摇
 */
public enum ClickInfo {
    CLICK,
    SLIDE,
    SHAKE
}
