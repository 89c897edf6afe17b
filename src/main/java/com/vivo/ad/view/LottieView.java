/*
 * Plays a Lottie animation read from a zip file. On release it stops the animation together with
 * any attached ShakeManager.
 */
package com.vivo.ad.view;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

/**
 * 互动组件的动画：播放缓存中的 Lottie 动画包
 */
public class LottieView extends LottieAnimationView {
    private int type;
    private ShakeManager shakeManager;

    public LottieView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    /**
     * 打开动画包（zip）并开始播放，key 为缓存名
     */
    public void loadAnimation(String path, String key) throws Exception {
        // The stream opened here is handed to Lottie with the key as its cache name; a file that
        // cannot be opened throws out of this method.
        setAnimation(new ZipInputStream(new FileInputStream(path)), key);
        playAnimation();
    }

    public void loop(boolean loop) {
        // False sets zero repeats, so the animation plays once.
        setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
    }

    public void release() {
        cancelAnimation();
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }
}
