/*
 * Lottie content that exposes its shape as an android.graphics.Path through getPath.
 */
package com.vivo.mobilead.lottie.content;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * 提供路径的内容
 */
public interface PathContent extends Content {
    Path getPath();
}
