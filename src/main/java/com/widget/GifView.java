/*
 * Draws an android.graphics.Movie, scaled to the space the parent offers, centered in the view and
 * looping. onMeasure computes a scale and scaled size for each axis, onLayout turns the scaled
 * size into centering offsets, and onDraw draws the current frame and invalidates itself to
 * request the next. The caller must set movie, paint and started; nothing is drawn until started
 * is true.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public Movie movie;
    /**
     * A value of 0 means timing has not begun, so the first frame drawn after start records the
     * clock.
     */
    public long movieStartTime = 0;
    public int movieWidth, movieHeight;
    public float heightScale, widthScale, offsetX, offsetY;
    public Paint paint;
    public boolean started;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (started) {
            long now = SystemClock.uptimeMillis();
            if (movieStartTime == 0) {
                movieStartTime = now;
            }
            if (movie != null) {
                // paint is used without a null check, so it must be assigned before a started view
                // with a movie is drawn.
                paint.setAntiAlias(true);
                int duration = movie.duration();
                if (duration == 0) {
                    // A duration of 0 is replaced with 1000 ms so the modulo below never divides
                    // by zero.
                    duration = 1000;
                }
                // Loop the movie by taking the elapsed time modulo its duration.
                int relTime = (int) ((now - movieStartTime) % duration);
                movie.setTime(relTime);
                // From Lollipop onward the overload without save flags is used; older versions
                // pass ALL_SAVE_FLAG.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }

                canvas.scale(widthScale, heightScale);
                // Offsets are divided by the scale because the canvas is already scaled. With
                // offsetX 20 and widthScale 2, the movie is drawn at 10, which lands at 20 on
                // screen.
                movie.draw(canvas, offsetX / widthScale, offsetY / heightScale);
                canvas.restore();
                // Invalidating on every frame keeps onDraw running continuously while the view is
                // started.
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centers the scaled movie. A 300-pixel-wide view and a movieWidth of 200 give offsetX 50,
        // and a movie wider than the view gives a negative offset.
        offsetX = (getWidth() - movieWidth) / 2f;
        offsetY = (getHeight() - movieHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wm = 0;
        int hm = 0;
        if (movie != null) {
            int movieW = movie.width();
            int movieH = movie.height();
            float tmpW = 1, tmpH = 1;
            // When the width is constrained, the scale is the available size divided by the movie
            // width, whether that shrinks or enlarges the movie. For example, 400 / 200 gives 2.
            // An UNSPECIFIED mode leaves the scale at 1.
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                int maximumW = View.MeasureSpec.getSize(widthMeasureSpec);
                if (movieW > maximumW) {
                    tmpW = (float) maximumW / (float) movieW;
                } else {
                    tmpW = (float) maximumW / (float) movieW;
                }
            }
            if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                int maximumH = View.MeasureSpec.getSize(heightMeasureSpec);
                if (movieH > maximumH) {
                    tmpH = (float) maximumH / (float) movieH;
                } else {
                    tmpH = (float) maximumH / (float) movieH;
                }
            }
            // Each axis is scaled on its own, so the movie's aspect ratio is not preserved.
            heightScale = tmpH;
            widthScale = tmpW;
            // The scaled sizes are truncated to int and saved for onLayout to center against.
            wm = (int) (movieW * tmpW);
            movieWidth = wm;
            hm = (int) (movieH * tmpH);
            movieHeight = hm;
        } else {
            // Without a movie, the view falls back to the suggested minimum size.
            wm = this.getSuggestedMinimumWidth();
            hm = this.getSuggestedMinimumHeight();
        }

        setMeasuredDimension(wm, hm);
    }
}
