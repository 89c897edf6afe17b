// Stand-in for the vivo ad SDK's native ad loader (no ad service here): loadAd hands one video-mode
// NativeResponse (a placeholder block as its video) to onADLoaded; an empty position id gets onNoAD.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (params == null || TextUtils.isEmpty(params.getPositionId())) {
            listener.onNoAD(new AdError(402111, "empty position id", null, null));
            return;
        }
        listener.onADLoaded(Collections.singletonList(new NativeResponse(listener)));
    }
}
