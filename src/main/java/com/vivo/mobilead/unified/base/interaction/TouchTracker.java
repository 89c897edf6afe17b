/*
 * Touch listener that detects a slide. It records raw screen points from press to release, then
 * divides the straight-line distance between the first and last point by the threshold. If that
 * ratio is at least 1 on release, the listener gets onSlide with the ratio as the distance.
 * Setters configure it before touches arrive, and each press clears the points.
 */
package com.vivo.mobilead.unified.base.interaction;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动检测：按下到抬起的距离与阈值之比不小于1即为一次滑动
 */
public class TouchTracker implements View.OnTouchListener {
    private final ViewBase viewBase;
    private final View view;
    private final AdItem adItem;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDL;
    private String action;
    private int styleCode;
    private float threshold;
    private ClickListener listener;

    public TouchTracker(ViewBase viewBase, View view, AdItem adItem) {
        this.viewBase = viewBase;
        this.view = view;
        this.adItem = adItem;
    }

    public void setAutoDL(boolean autoDL) {
        this.autoDL = autoDL;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setStyleCode(int styleCode) {
        this.styleCode = styleCode;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    public double getRatio() {
        // With fewer than two points, or a threshold of 0 or less, the ratio is 0, so no slide
        // fires.
        if (points.size() < 2 || threshold <= 0) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        // Only the first and last points count. From (100,100) to (160,180) the distance is 100,
        // and a threshold of 50 gives a ratio of 2.0.
        return Math.hypot(last.first - first.first, last.second - first.second) / threshold;
    }

    public boolean isTriggered(double ratio) {
        return ratio >= 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Pair<Float, Float> point = new Pair<>(event.getRawX(), event.getRawY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
            addPoint(point);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            addPoint(point);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            addPoint(point);
            double ratio = getRatio();
            if (isTriggered(ratio) && listener != null) {
                // Style codes 1 and 2 report direction 1; every other style code reports -1.
                int interactionType = styleCode == 1 || styleCode == 2 ? 1 : -1;
                listener.onSlide(viewBase, autoDL, action, interactionType, ratio, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
            }
        }
        // Returning true consumes every event, so the view's own click handling does not run.
        return true;
    }
}
