/*
 * Delivers a cached image's bitmap together with its lookup key.
 */
package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * 缓存图片的异步加载结果
 */
public interface LoadCallback {
    void onLoaded(String key, Bitmap bitmap);
}
