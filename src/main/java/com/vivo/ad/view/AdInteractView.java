/*
 * A blank clickable view, sized from widget data, that records the raw coordinates of the last
 * press and release and passes them to its click listener. setDataToView sets its size and centers
 * it, and the touch handler fills in the coordinates that onClick reports.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdWidgetData;
import com.vivo.mobilead.model.click.ClickInfo;

/**
 * 互动/关闭挂件：按下发的大小铺一块可点的区域
 */
public class AdInteractView extends View {
    private AdWidgetClickListener listener;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public AdInteractView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, downX, downY, upX, upY, true, ClickInfo.DEFAULT);
                }
            }
        });
    }

    public void setDataToView(AdWidgetData data) {
        // The width and height come from AdWidgetData in dp, with a 16 dp fallback, so a widget
        // sent without a width gets 16 dp. data must be non-null.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(data.getWidth(getContext(), 16f), data.getHeight(getContext(), 16f));
        // These are RelativeLayout params, so centering takes effect only inside a RelativeLayout.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(lp);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The cast drops the fraction of the raw screen coordinate. Values from an earlier
            // touch remain until the next press or release overwrites them.
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }
}
