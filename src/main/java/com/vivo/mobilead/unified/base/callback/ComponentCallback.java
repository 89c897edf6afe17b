/*
 * Component page events: loaded, failed with a message, or clicked.
 */
package com.vivo.mobilead.unified.base.callback;

/**
 * 轻组件页面的回调，由页面脚本经 ComponentJsInterface 调用
 */
public interface ComponentCallback {
    void onLoaded();

    void onError(String message);

    void onClick(int actionType, boolean isDownload);
}
