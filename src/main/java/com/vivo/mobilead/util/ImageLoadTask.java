/*
 * Decodes a disk-cached image on whichever thread runs this task, then delivers it on the main
 * thread. run asks DiskCacheManager for the bitmap by key at the suggested sample size and posts
 * onLoaded with that same key.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * 从磁盘缓存解码图片（按建议的采样率），在主线程回调
 */
public class ImageLoadTask implements Runnable {
    private final String key;
    private final int thumbnailSuggest;
    private final LoadCallback callback;

    public ImageLoadTask(String key, int thumbnailSuggest, LoadCallback callback) {
        this.key = key;
        this.thumbnailSuggest = thumbnailSuggest;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Bitmap bitmap = DiskCacheManager.getInstance().getSampledBitmap(key, thumbnailSuggest);
        // Without a callback the decode still runs, and its result is dropped.
        if (callback != null) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(key, bitmap);
                }
            });
        }
    }
}
