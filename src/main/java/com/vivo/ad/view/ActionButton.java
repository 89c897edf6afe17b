/*
 * A text button that records the raw screen coordinates of the last press and release, and passes
 * both to its widget click listener when clicked.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.click.ClickInfo;

/**
 * 广告的行动按钮（下载、打开、查看）
 */
public class ActionButton extends TextView {
    private AdWidgetClickListener listener;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public ActionButton(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set.
                if (listener != null) {
                    listener.onClick(v, downX, downY, upX, upY, true, ClickInfo.DEFAULT);
                }
            }
        });
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super handles the event, so by the time a release produces
        // a click, the up point is already recorded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getRawX is relative to the screen, and the cast drops the fraction, so 120.7 is
            // stored as 120.
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }
}
