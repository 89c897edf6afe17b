/*
 * Ad events that can be reported: show, click, video start and video completion.
 */
package com.vivo.mobilead.model.report;

/**
 * 广告事件
 */
public enum ReportEvent {
    SHOW,
    CLICK,
    VIDEO_START,
    VIDEO_COMPLETE
}
