/*
 * Abstract FrameLayout base for ad views. It records the raw screen coordinates of the latest
 * press and release in dispatchTouchEvent, before any child sees the event, so subclasses have the
 * click position wherever in the tree the touch lands.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;

/**
 * 广告视图基类：记录按下/抬起坐标，绑定广告后显示
 */
public abstract class BaseAdView extends FrameLayout {
    protected AdViewCallback callback;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected Runnable pendingTask;
    protected int sourceType;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindAd(AdItem adItem, int position);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /**
     * Only the given view is made visible; adItem is not read.
     */
    protected void notifyBound(BaseAdView view, AdItem adItem) {
        view.setVisibility(VISIBLE);
    }

    protected String getDescription(AdItem adItem) {
        return adItem.getDescription();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only down and up are recorded; move and cancel leave the stored values unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
