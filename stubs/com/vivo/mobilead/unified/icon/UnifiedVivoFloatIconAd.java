// Stand-in for the vivo ad SDK's floating icon ad (no ad service here): loadAd reports ready, showAd puts
// a placeholder block on the activity at the given position and reports it shown; an empty position id fails.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

public class UnifiedVivoFloatIconAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private PlaceholderAdView iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (activity == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            listener.onAdFailed(new VivoAdError(402111, "empty position id"));
            return;
        }
        listener.onAdReady();
    }

    public void showAd(Activity activity, int x, int y) {
        destroy();
        iconView = new PlaceholderAdView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(x, 0);
        lp.topMargin = Math.max(y, 0);
        activity.addContentView(iconView, lp);
        listener.onAdShow();
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }
}
