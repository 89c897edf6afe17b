// Stand-in for the vivo ad SDK's native ad data (no ad service here): one video-mode ad with a plain
// title and no images; registering its view reports it shown.
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    private final NativeAdListener listener;

    public NativeResponse(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdMarkUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public int getAPPStatus() {
        return 0;
    }

    public int getMaterialMode() {
        return 4;
    }

    public List<String> getImgUrl() {
        return new ArrayList<>();
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        listener.onAdShow(this);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        listener.onAdShow(this);
        videoView.start();
    }
}
