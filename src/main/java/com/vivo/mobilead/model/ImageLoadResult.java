/*
 * Mutable result of one image load: an error, or the bitmap, bytes or file.
 */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 一次图片加载的结果
 */
public class ImageLoadResult {
    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
