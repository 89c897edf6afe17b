/*
 * A horizontal bar that builds a countdown label, a thin divider and a close label in that order,
 * and lets callers switch them between visible and gone. The constructor chain ends in the
 * three-argument constructor, which calls initViews, so all three child views exist before any
 * public method runs. The divider starts gone and is shown only while the close label is visible
 * (or by showAll). Close clicks go through one internal listener that forwards to whatever
 * listener setCloseListener last stored.
 */
package com.vivo.mobilead.unified.base.view.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.ViewIdGenerator;

import stringguard.text.text.codec.codec.StringCipher;
import stringguard.text.text.codec.codec.StringCodec;

public class CloseBarLayout extends LinearLayout {

    /**
     * Shows the remaining time written by updateCountdown; it stays visible until showCloseOnly
     * hides it.
     */
    private TextView countdownText;
    private View divider;
    private TextView closeText;

    /**
     * Read at click time rather than attached directly, so it can be set or replaced after
     * construction, and null means clicks do nothing.
     */
    private View.OnClickListener closeListener;

    public CloseBarLayout(Context context) {
        this(context, null);
    }

    public CloseBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Hides both the countdown and the divider, leaving only the close label.
     */
    public void showCloseOnly() {
        if (countdownText != null && countdownText.getVisibility() != GONE) {
            countdownText.setVisibility(View.GONE);
        }
        if (divider != null && divider.getVisibility() != GONE) {
            divider.setVisibility(GONE);
        }
        if (closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }
    }

    public void showCloseAndDivider() {
        if (closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }

        // The divider separates two labels, so it is only shown when the countdown is also
        // visible; otherwise only the close label appears.
        if (countdownText != null && countdownText.getVisibility() == VISIBLE) {
            if (divider != null && divider.getVisibility() != VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    public void showAll() {
        if (countdownText != null && countdownText.getVisibility() != VISIBLE) {
            countdownText.setVisibility(VISIBLE);
        }

        if (divider != null && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
        if (closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes a View visibility constant. It acts only when the visibility actually changes, and
     * making the label visible also restores clickable and enabled, undoing an earlier
     * setCloseEnable(false).
     */
    public void setClose(int visible) {
        if (closeText != null && closeText.getVisibility() != visible) {
            closeText.setVisibility(visible);
            if (visible == VISIBLE) {
                closeText.setClickable(true);
                closeText.setEnabled(true);
            }
        }
    }

    public void setCloseEnable(boolean enable) {
        closeText.setClickable(enable);
    }

    public void setCloseListener(OnClickListener listener) {
        closeListener = listener;
    }

    /**
     * One parsed color is applied to both labels' text and to the divider background, so the bar
     * stays a single color.
     */
    public void setTextColor(String color) {
        int parsedColor = ColorUtil.parseColor(color);
        countdownText.setTextColor(parsedColor);
        closeText.setTextColor(parsedColor);
        divider.setBackgroundColor(parsedColor);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 8)));
        setGravity(Gravity.CENTER_VERTICAL);
        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setIncludeFontPadding(false);
        divider = new View(context);
        // The divider is 1dp wide and 12dp tall, with 8dp of space on each side between the two
        // labels.
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dpToPx(context, 1.0f),
                DensityUtil.dpToPx(context, 12.0f));
        layoutParams.leftMargin = DensityUtil.dpToPx(context, 8.0f);
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 8.0f);
        divider.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 206)));
        // Hidden at first; updateCountdown and the show methods reveal it once both labels are in
        // use.
        divider.setVisibility(GONE);
        closeText = new TextView(context);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeText.setTextColor(Color.WHITE);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        closeText.setId(ViewIdGenerator.generateViewId());
        closeText.setText(StringCodec.decode(new byte[]{}, 152));
        // The close label starts gone, so a new bar shows nothing until a show method or
        // updateCountdown is called.
        closeText.setVisibility(GONE);
        RelativeLayout.LayoutParams closeTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeTextParams.rightMargin = DensityUtil.dpToPx(context, 23.0f);
        closeTextParams.topMargin = DensityUtil.dpToPx(context, 27.0f);
        closeTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Adding order fixes the left-to-right layout: countdown, divider, close.
        addView(countdownText);
        addView(divider, layoutParams);
        addView(closeText);
    }

    public CloseBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches this line, so the child views are created exactly once per
        // instance.
        initViews(context);
    }

    /**
     * 设置关闭按钮剩余时间
     */
    public void updateCountdown(final int second, final int playTime) {
        // Negative input is ignored and leaves the current text unchanged.
        if (second < 0 || playTime < 0) {
            return;
        }
        if (countdownText != null) {
            if (countdownText.getVisibility() != VISIBLE) {
                countdownText.setVisibility(VISIBLE);
            }
            // Shows the remaining seconds between two fixed text pieces, e.g. second 5 and
            // playTime 2 gives 3.
            countdownText.setText(StringCodec.decode(new byte[]{}, 16) + (second - playTime) + StringCodec.decode(new byte[]{}, 57));
        }
        // Same divider rule as showCloseAndDivider, here checked from the countdown side because
        // the countdown has just been made visible.
        if (closeText.getVisibility() == VISIBLE) {
            if (divider.getVisibility() != VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Reports only the visibility, not whether the label is clickable.
     */
    public boolean isCloseVisible() {
        if (closeText != null && closeText.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }
}
