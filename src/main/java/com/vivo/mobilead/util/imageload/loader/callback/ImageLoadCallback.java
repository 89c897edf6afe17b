/*
 * Every Listener method here has an empty body. Any result a subclass does not override, errors
 * included, is dropped without notice.
 */
package com.vivo.mobilead.util.imageload.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imageload.ImageLoader;

import java.io.File;

/**
 * AsyncLoader.loadImage 的回调：调用方只覆写需要的结果
 */
public abstract class ImageLoadCallback implements ImageLoader.Listener {

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    @Override
    public void onFileLoaded(String url, byte[] data, File file) {
    }

    @Override
    public void onError(VivoAdError error) {
    }
}
