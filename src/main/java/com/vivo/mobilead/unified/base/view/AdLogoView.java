/*
 * A text label for the ad mark. It records the raw screen coordinates of the last press and
 * release and passes them to an AdWidgetClickListener on click. onTouchEvent stores the
 * coordinates before the superclass handles the event, so the up position is already current when
 * the click fires. setText(AdItem) and bindAd both set the same string resource, whatever the ad.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ex.game.vivo.R;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.mobilead.model.click.ClickInfo;

/**
 * 广告标识
 */
public class AdLogoView extends TextView {
    private AdWidgetClickListener listener;
    /**
     * Raw screen coordinates, which stay 0 until the first touch.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public AdLogoView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The boolean and ClickInfo.DEFAULT are fixed for every click from this view.
                    listener.onClick(v, downX, downY, upX, upY, true, ClickInfo.DEFAULT);
                }
            }
        });
    }

    /**
     * 下载类广告的按钮文案（下载中、安装、打开……）
     */
    public void setInstallText(String text) {
        setText(text);
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empty text and GONE, so the view takes no layout space until show.
     */
    public void reset() {
        setText("");
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setText(AdItem adItem) {
        setText(R.string.vivo_ad_logo);
    }

    public void bindAd(AdItem adItem, int style) {
        setText(adItem);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up are recorded; move and cancel leave the stored values unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }
}
