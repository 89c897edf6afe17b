/*
 * Abstract FrameLayout contract for a full-screen ad page. Subclasses take the listeners and ad
 * data, and the hosting screen forwards back presses and the pause, resume, stop and destroy
 * lifecycle calls. It holds no state of its own.
 */
package com.vivo.mobilead.unified.base.view.bar;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * 全屏广告页的内容视图，由承载它的Activity转发生命周期
 */
public abstract class AdBaseView extends FrameLayout {

    public AdBaseView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setData(AdItem item, BackUrlInfo backUrlInfo, String source, int sourceType, int showType);

    public abstract void onDestroy();

    public abstract void onBackPressed();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();
}
