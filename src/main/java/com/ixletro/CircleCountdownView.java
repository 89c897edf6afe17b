/*
 * Draws a circular countdown: a filled circle, a stroked arc that grows clockwise from the top,
 * and a text label, each styled from XML attributes or from defaults. The constructor reads the
 * attributes and builds the paints and a StaticLayout sized to the initial text. When a dimension
 * is not exact, onMeasure falls back to that layout's size. startCountDown notifies the listener,
 * cancels any running timer and starts a CountDownTimer. Every 50 ms the timer recomputes the
 * sweep angle and the seconds label from duration and the time left, and when it ends it calls the
 * listener's finish callback. Set the duration before startCountDown, because both the arc and the
 * timer length derive from it.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ex.game.vivo.R;

import sdk.logging.util.internal.log.LogUtil;
import sdk.text.util.internal.codec.AdCallback;
import sdk.text.util.internal.codec.StringDecoder2;

public class CircleCountdownView extends View {
    private static final String TAG = CircleCountdownView.class.getSimpleName();

    private static final float DEFAULT_STROKE_WIDTH = 5;
    private static final int DEFAULT_STROKE_COLOR = 0xFF6ADBFE;
    private static final int DEFAULT_FILL_COLOR = 0x50555555;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private static final float DEFAULT_TEXT_SIZE = 50;

    /**
     * Fallback label, used when the countingText attribute is absent.
     */
    private String defaultText = "";

    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private String text;
    /**
     * Public, and replaced by a new timer on every startCountDown call.
     */
    public CountDownTimer timer = null;
    private int textColor;
    private float textSize;
    /**
     * Arc extent in degrees, clockwise from the top; onFinish sets it to 360.
     */
    private float sweepAngle = 0f;
    private long duration = 5000; // in ms

    private Paint fillPaint;
    private Paint strokePaint;
    private TextPaint textPaint;
    /**
     * Built once in the constructor from the initial text, and not rebuilt when the text changes
     * later.
     */
    private StaticLayout textLayout;
    private CountDownListener listener;

    public interface CountDownListener {
        void onCountDownStart();
        void onCountDownFinish();
    }

    public CircleCountdownView(Context context) {
        this(context, null);
    }

    /**
     * Static accessors like this one let the anonymous timer read and write the view's fields
     * through the enclosing instance.
     */
    public static CountDownListener getListener(CircleCountdownView view){
        return view.listener;
    }

    public static String setText(CircleCountdownView view,String text){
        view.text=text;
        return text;
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The layout width is the single-line width of the text, so the empty default text gives
        // 0, which then becomes the measured width when the width is not EXACTLY.
        int textWidth = (int) textPaint.measureText(text);

        textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    public static long getDuration(CircleCountdownView view){
        return view.duration;
    }

    public static float setSweepAngle(CircleCountdownView view,float angle){
        view.sweepAngle=angle;
        return angle;
    }

    public static String getText(CircleCountdownView view){
        return view.text;
    }

    public CircleCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // indices below follow the order of this array
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.fillColor, R.attr.strokeColor, R.attr.strokeWidth, R.attr.countingText, R.attr.textColor, R.attr.textSize});

        // Index mapping: 0 fill color, 1 stroke color, 2 stroke width, 3 text, 4 text color, 5
        // text size.
        fillColor = ta.getColor(0, DEFAULT_FILL_COLOR);
        strokeWidth = ta.getDimension(2, DEFAULT_STROKE_WIDTH);
        strokeColor = ta.getColor(1, DEFAULT_STROKE_COLOR);

        text = ta.getString(3);
        if(text == null) {
            text = defaultText;
        }

        textSize = ta.getDimension(5, DEFAULT_TEXT_SIZE);

        textColor = ta.getColor(4, DEFAULT_TEXT_COLOR);
        // Recycled only after every read is done.
        ta.recycle();

        // Must run last, because the paints take the colors and sizes read above.
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The radius comes from the smaller side so the circle fits; for example, 200x120 gives
        // radius 60 centered at (100,60).
        int minDimension = Math.min(width, height);
        int horizontalCenter = width / 2;
        int verticalCenter = height / 2;
        int circleRadius = minDimension / 2;
        canvas.drawCircle(horizontalCenter, verticalCenter, circleRadius, fillPaint);

        RectF arcRect;
        // The arc box is the circle's bounding square inset by half the stroke width, so the
        // stroke stays inside it; for example, 200x120 with stroke 5 gives left 42.5, top 2.5,
        // right 157.5, bottom 117.5.
        if(width > height) { // landscape orientation
            arcRect = new RectF(horizontalCenter - circleRadius + strokeWidth / 2,
                    0 + strokeWidth / 2,
                    horizontalCenter + circleRadius - strokeWidth / 2,
                    height - strokeWidth / 2);
        } else { // portrait or square
            arcRect = new RectF(0 + strokeWidth / 2,
                    verticalCenter - circleRadius + strokeWidth / 2,
                    width - strokeWidth / 2,
                    verticalCenter - strokeWidth / 2 + circleRadius);
        }
        // Starts at -90 degrees, the top, and sweeps clockwise by sweepAngle.
        canvas.drawArc(arcRect, -90, sweepAngle, false, strokePaint);

        // Shifts the baseline down by half the text size minus the descent, so the glyphs sit near
        // the vertical center.
        canvas.drawText(text, horizontalCenter, verticalCenter - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);

        // Moves the origin to the center, raised by half the layout height, before the
        // StaticLayout draws there.
        canvas.translate(horizontalCenter, verticalCenter - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Without an exact size, the view takes the text layout's size, so AT_MOST limits are not
        // applied.
        if(widthMode != MeasureSpec.EXACTLY) {
            width = textLayout.getWidth();
        }
        else {
            width = widthSize;
        }

        if(heightMode != MeasureSpec.EXACTLY) {
            height = textLayout.getHeight();
        }
        else {
            height = heightSize;
        }

        this.setMeasuredDimension(width, height);
    }

    public void setLabel(String text) {
        this.text = text;
        // Shrinks the text to 35 only when the label matches a decoded string; this method never
        // restores the previous size.
        if (textPaint != null && !TextUtils.isEmpty(text) && text.equals(AdCallback.decode(new byte[] {}, 14))) {
            textPaint.setTextSize(35);
        }
        invalidate();
    }

    public void cancelTimer() {
        if(null != timer) {
            timer.cancel();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // The label shows whole seconds by integer division; for example, 5500 ms gives "5".
        this.text = String.valueOf(duration / 1000);
        invalidate();
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDown(long leaveTime) {
        // The listener is notified before any timer exists, even when leaveTime is 0 or less.
        if(null != listener) {
            listener.onCountDownStart();
        }

        // Cancelling first keeps two timers from updating the same view.
        if(null != timer) {
            timer.cancel();
        }

        // For example, duration 5000 and leaveTime 2000 give an initial sweep of (3000/5000)*360 =
        // 216 degrees and the label "2". The timer then runs for 3000 ms.
        if(leaveTime <= 0) {
            leaveTime = 0;
            sweepAngle = 0;
        } else {
            sweepAngle = ((float) (duration - leaveTime) / duration) * 360;
            text = String.valueOf(leaveTime / 1000);
            // When the seconds label equals a decoded string and leaveTime is at least 50 ms, a
            // different decoded string replaces it.
            if (text.equals(StringDecoder2.decode(new byte[] {}, 141)) && leaveTime / 50 > 0) {
                text = StringDecoder2.decode(new byte[] {}, 40);
            }
            invalidate();
        }

        LogUtil.log(TAG, StringDecoder2.decode(new byte[] {}, 110) + duration + StringDecoder2.decode(new byte[] {}, 61) + leaveTime);

        // Runs for duration minus leaveTime and ticks every 50 ms; with leaveTime 0 it runs the
        // full duration.
        timer = new CountDownTimer(duration - leaveTime, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, duration 5000 with 1250 ms left gives (3750/5000)*360 = 270 degrees
                // and the label "1".
                sweepAngle = ((float) (getDuration(CircleCountdownView.this) - millisUntilFinished) / getDuration(CircleCountdownView.this)) * 360;
                setText(CircleCountdownView.this, String.valueOf(millisUntilFinished / 1000));
                // millisUntilFinished / 50 > 0 holds only while at least 50 ms remain.
                if(getText(CircleCountdownView.this).equals(StringDecoder2.decode(new byte[] {}, 74)) && millisUntilFinished / 50 > 0) {
                    setText(CircleCountdownView.this, AdCallback.decode(new byte[]{}, 96));
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // Forces a full circle, since the last tick can stop short of 360.
                sweepAngle = 360;
                invalidate();
                // The listener is read when the timer finishes, so a listener set after start
                // still gets the callback.
                if(null != getListener(CircleCountdownView.this)) {
                    getListener(CircleCountdownView.this).onCountDownFinish();
                }
            }
        }.start();

    }
}
