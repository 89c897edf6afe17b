/*
 * Checks CircleCountdownView counting down while the looper is advanced by hand. A listener
 * records start and finish, and a 3000 ms duration shows "3". The view is measured and laid out at
 * 100×100 before startCountDown so it has a size to draw in. Native graphics mode makes Canvas
 * draw real pixels into a bitmap, so the arc can be checked by reading one pixel.
 */
package com.ixletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleCountdownViewTest {

    @Test
    public void countsDownDrawingItsArcAndTellsTheListener() {
        CircleCountdownView view = new CircleCountdownView(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        view.setCountDownListener(new CircleCountdownView.CountDownListener() {
            public void onCountDownStart() { calls.add("start"); }
            public void onCountDownFinish() { calls.add("finish"); }
        });
        view.setDuration(3000);
        assertEquals("3", CircleCountdownView.getText(view));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        // After 1500 of the 3000 ms the text reads "1". Another 2000 ms (3500 in total) passes the
        // end, and by then the listener has seen exactly start followed by finish.
        view.startCountDown(0);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("1", CircleCountdownView.getText(view));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("start", "finish"), calls);

        // The bitmap matches the laid-out 100×100 size; pixel (50, 2) sits at the top centre,
        // where 0 (fully transparent) would mean nothing was drawn.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // the full arc is drawn in the stroke colour at the top of the circle
        assertNotEquals(0, bitmap.getPixel(50, 2));
    }
}
