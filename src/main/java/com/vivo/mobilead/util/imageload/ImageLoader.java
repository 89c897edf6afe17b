/*
 * Only a holder for Listener, which gets either a decoded bitmap or GIF data for a URL, or an
 * error.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * 图片加载结果的监听
 */
public class ImageLoader {

    public interface Listener {
        void onBitmapLoaded(String url, Bitmap bitmap);

        // GIF：API 28以下为字节，以上为缓存文件
        void onFileLoaded(String url, byte[] data, File file);

        void onError(VivoAdError error);
    }
}
