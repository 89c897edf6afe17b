package com.vivo.mobilead.unified.base.callback;

/**
 * 轻组件页面的回调
 */
public interface ComponentCallback {
}
