/*
 * Callbacks from the video player for errors (with code, extra and message), preparation, loading,
 * start, pause, resume, completion, state and progress.
 */
package com.vivo.mobilead.player;

/**
 * 视频播放回调
 */
public interface VideoPlayListener {
    void onVideoError(int errorCode, int extra, String errorMsg);

    void onVideoPrepared();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    /**
     * 1 播放中，0 暂停
     */
    void onStateChanged(int state);

    /**
     * 播放中每秒一次
     */
    void onProgress(long position, long total);

    void onVideoLoaded();
}
