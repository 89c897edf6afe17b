package com.vivo.mobilead.callback;

/**
 * 广告弹窗的数据回调；弹窗只持有它
 */
public interface AdLoadCallback {
}
