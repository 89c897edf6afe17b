// Stand-in for the vivo ad SDK's native video view (no ad service here): a placeholder block that
// reports start and pause to its MediaListener.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends PlaceholderAdView {
    private MediaListener mediaListener;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void start() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    public void pause() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        mediaListener = null;
    }
}
