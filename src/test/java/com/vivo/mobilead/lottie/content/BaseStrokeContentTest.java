package com.vivo.mobilead.lottie.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * Tests Lottie's base stroke content against a single-layer, 40 by 40, 30-frame composition. The
 * stroke's opacity and width come from single keyframes, so they stay constant. The stroke
 * outlines one 20 by 20 rectangle that it receives as content placed after it. Each test draws
 * once onto a bitmap canvas. It then checks the alpha and stroke width left on the stroke's paint,
 * and the number of paths drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStrokeContentTest {

    /**
     * Builds a stroke with the given opacity percentage and width. It has a butt cap, a miter join
     * with limit 4, no dash pattern and no dash offset. The paint is red, and the only content
     * after the stroke is the rectangle path from (10, 10) to (30, 30).
     */
    private static BaseStrokeContent stroke(int opacity, float width) {
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":40,\"h\":40,\"layers\":[{\"ty\":3,\"nm\":\"n\",\"ind\":1,\"ip\":0,\"op\":30,\"st\":0,\"ks\":{}}]}",
                null).getValue();
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        BaseLayer layer = new CompositionLayer(drawable, composition.getLayers().get(0), Collections.emptyList(), composition);
        BaseStrokeContent content = new BaseStrokeContent(drawable, layer, Paint.Cap.BUTT, Paint.Join.MITER, 4f,
                new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(opacity))),
                new AnimatableFloatValue(Collections.singletonList(new Keyframe<>(width))),
                Collections.<AnimatableFloatValue>emptyList(), null) {
            @Override
            public String getName() {
                return "stroke";
            }
        };
        content.paint.setColor(Color.RED);
        PathContent rect = new PathContent() {
            @Override
            public Path getPath() {
                Path path = new Path();
                path.addRect(10, 10, 30, 30, Path.Direction.CW);
                return path;
            }

            @Override
            public String getName() {
                return "rect";
            }

            @Override
            public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
            }
        };
        // The rectangle goes in the contents after the stroke, which is where the stroke collects
        // the path contents it draws.
        content.setContents(Collections.<Content>emptyList(), Collections.<Content>singletonList(rect));
        return content;
    }

    @Test
    public void strokeIsDrawnWithItsOpacityAndScaledWidth() {
        BaseStrokeContent content = stroke(50, 2f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        Matrix matrix = new Matrix();
        matrix.setScale(1.5f, 1.5f);
        content.draw(canvas, matrix, 255);
        // 50 percent opacity under a parent alpha of 255 gives 255 * 0.5 = 127.5, truncated to
        // 127.
        assertEquals(127, content.paint.getAlpha());
        // Width 2 scaled by the matrix's 1.5 gives 3.
        assertEquals(3f, content.paint.getStrokeWidth(), 0.001f);
        // One drawPath call, for the one rectangle.
        assertEquals(1, shadowOf(canvas).getPathPaintHistoryCount());
    }

    @Test
    public void valueCallbacksOverrideTheAnimations() {
        BaseStrokeContent content = stroke(100, 2f);
        content.addValueCallback(LottieProperty.STROKE_WIDTH, new LottieValueCallback<>(6f));
        content.addValueCallback(LottieProperty.OPACITY, new LottieValueCallback<>(0));
        content.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)), new Matrix(), 255);
        // The callback's width of 6 replaces the keyframe's 2; the identity matrix leaves it at 6.
        assertEquals(6f, content.paint.getStrokeWidth(), 0.001f);
        // The opacity callback's 0 replaces the keyframe's 100, so the paint ends fully
        // transparent.
        assertEquals(0, content.paint.getAlpha());
    }
}
