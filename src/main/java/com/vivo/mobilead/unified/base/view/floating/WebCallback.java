/*
 * Events from ad web pages: load finished, load error with a message, click with action type and
 * download flag, and hide.
 */
package com.vivo.mobilead.unified.base.view.floating;

import com.vivo.mobilead.model.report.ClickInfo;

/**
 * 广告网页（H5、轻组件）的回调
 */
public interface WebCallback {
    void onError(String message);

    void onLoaded();

    void onClick(int actionType, boolean isDownload, ClickInfo clickInfo);

    void onHide();
}
