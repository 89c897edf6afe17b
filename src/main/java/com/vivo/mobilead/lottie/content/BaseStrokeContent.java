/*
 * Draws a stroked shape for one layer. The constructor turns the animatable opacity, width, dash
 * and offset values into keyframe animations, registers them on the layer and listens to them, so
 * any value change invalidates the drawable. setContents groups the path contents that follow this
 * stroke by the individually applied trim path that governs them. For each frame, draw sets the
 * paint's alpha, width, dash pattern and color filter, then strokes each group, trimming it by
 * length when it has a trim path. getBounds measures the same groups, and addValueCallback lets
 * callers override opacity, width or the color filter.
 */
package com.vivo.mobilead.lottie.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.airbnb.lottie.L;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

import stringguard.core.codec.runtime.decoder.StringDecoder2;
import stringguard.core.codec.runtime.decoder.AdCallback;

public abstract class BaseStrokeContent implements DrawingContent, KeyPathElementContent, BaseKeyframeAnimation.AnimationListener {
    /**
     * Scratch objects reused by every draw and getBounds call: path collects a whole group, and
     * trimPathPath holds one path while it is trimmed.
     */
    private final PathMeasure pm = new PathMeasure();
    private final Path path = new Path();
    private final Path trimPathPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Filled by setContents, which only ever appends to it; draw and getBounds walk it in order.
     */
    private final List<TrimGroup> trimPathGroups = new ArrayList<>();

    public final Paint paint = new LPaint(1);

    private final BaseKeyframeAnimation<?, Integer> opacityAnimation;
    private final BaseKeyframeAnimation<?, Float> widthAnimation;
    private final List<BaseKeyframeAnimation<?, Float>> dashPatternAnimations;
    private final BaseKeyframeAnimation<?, Float> dashPatternOffsetAnimation;
    private final LottieDrawable lottieDrawable;
    public final BaseLayer baseLayer;
    /**
     * One slot per dash animation, rewritten in place by applyDashPattern on each frame.
     */
    private final float[] dashPatternValues;
    /**
     * Null unless a COLOR_FILTER value callback has been set.
     */
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, Paint.Cap cap, Paint.Join join, float miterLimit, AnimatableIntegerValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashPattern, AnimatableFloatValue offset) {
        this.lottieDrawable = lottieDrawable;
        this.baseLayer = baseLayer;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);

        this.opacityAnimation = opacity.createAnimation();
        this.widthAnimation = width.createAnimation();
        // The offset is optional; leaving it null makes applyDashPattern use an offset of 0.
        if (offset == null) {
            dashPatternOffsetAnimation = null;
        } else {
            this.dashPatternOffsetAnimation = offset.createAnimation();
        }
        this.dashPatternAnimations = new ArrayList<>(dashPattern.size());
        this.dashPatternValues = new float[dashPattern.size()];
        for (int i = 0; i < dashPattern.size(); i++) {
            this.dashPatternAnimations.add(dashPattern.get(i).createAnimation());
        }

        // Adding the animations to the layer lets the layer advance them; the update listeners
        // below send every change to onValueChanged.
        baseLayer.addAnimation(this.opacityAnimation);
        baseLayer.addAnimation(this.widthAnimation);
        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            baseLayer.addAnimation(dashPatternAnimations.get(i));
        }
        if (dashPatternOffsetAnimation != null) {
            baseLayer.addAnimation(dashPatternOffsetAnimation);
        }

        opacityAnimation.addUpdateListener(this);
        widthAnimation.addUpdateListener(this);
        for (int i = 0; i < dashPattern.size(); i++) {
            dashPatternAnimations.get(i).addUpdateListener(this);
        }
        if (dashPatternOffsetAnimation != null) {
            dashPatternOffsetAnimation.addUpdateListener(this);
        }
    }

    @Override
    public void onValueChanged() {
        // A value change only requests a redraw; draw reads the new values itself.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        L.beginSection(AdCallback.decode(new byte[]{}, 55));

        // A matrix that collapses an axis leaves nothing visible, so drawing stops early.
        if (Utils.hasZeroScaleAxis(parentMatrix)) {
            L.endSection(AdCallback.decode(new byte[]{}, 220));
            return;
        }

        // Opacity is a percentage from 0 to 100, scaled by parentAlpha; for example, parentAlpha
        // 255 and opacity 50 give 0.5 * 255 = 127.5, which truncates to 127. The clamp keeps the
        // result within 0..255.
        int alpha = (int) ((parentAlpha / 255f * ((IntegerKeyframeAnimation) opacityAnimation).getIntValue() / 100f) * 255);
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        // Width is multiplied by the matrix scale from Utils.getScale; for example, width 2 at
        // scale 3 gives a 6-pixel stroke.
        paint.setStrokeWidth(((FloatKeyframeAnimation) widthAnimation).getFloatValue() * Utils.getScale(parentMatrix));


        if (paint.getStrokeWidth() <= 0) {
            // Nothing to draw without a stroke width.
            L.endSection(StringDecoder2.decode(new byte[]{}, 72));
            return;
        }

        // The dash intervals use the same matrix scale, and they must be on the paint before any
        // path is drawn.
        applyDashPattern(parentMatrix);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // A group with a trim path is drawn piece by piece; a group without one is merged into a
        // single transformed path and stroked in one call.
        for (int i = 0; i < trimPathGroups.size(); i++) {
            TrimGroup trimPath = trimPathGroups.get(i);
            if (trimPath.trimPath != null) {
                drawTrimmedPath(canvas, trimPath, parentMatrix);
            } else {
                L.beginSection(AdCallback.decode(new byte[]{}, 215));
                path.reset();
                // Walking from the end restores the order the contents had in contentsAfter, since
                // setContents collected them in reverse.
                for (int j = trimPath.paths.size() - 1; j >= 0; j--) {
                    path.addPath(trimPath.paths.get(j).getPath(), parentMatrix);
                }
                L.endSection(StringDecoder2.decode(new byte[]{}, 238));

                L.beginSection(AdCallback.decode(new byte[]{}, 177));
                canvas.drawPath(path, paint);
                L.endSection(AdCallback.decode(new byte[]{}, 124));
            }
        }

        L.endSection(StringDecoder2.decode(new byte[]{}, 218));
    }

    private void drawTrimmedPath(Canvas canvas, TrimGroup trimPath, Matrix parentMatrix) {
        L.beginSection(AdCallback.decode(new byte[]{}, 188));

        // draw reaches here only when a trim path exists; the check returns early otherwise.
        if (trimPath.trimPath == null) {
            L.endSection(AdCallback.decode(new byte[]{}, 150));
            return;
        }

        path.reset();

        for (int i = trimPath.paths.size() - 1; i >= 0; i--) {
            path.addPath(trimPath.paths.get(i).getPath(), parentMatrix);
        }
        // PathMeasure reports one contour at a time, so nextContour is looped to add up the length
        // of every contour in the group.
        pm.setPath(path, false);
        float pathLength = pm.getLength();
        while (pm.nextContour()) {
            pathLength += pm.getLength();
        }
        // Offset is in degrees over 360, start and end are percentages, and all are mapped onto
        // the total length. For example, length 200, start 25, end 75 and offset 90 give an offset
        // of 50, a start of 100 and an end of 200.
        float offset = trimPath.trimPath.getOffset().getValue() * pathLength / 360f;
        float start = trimPath.trimPath.getStart().getValue() * pathLength / 100f + offset;
        float end = trimPath.trimPath.getEnd().getValue() * pathLength / 100f + offset;


        // currentLength is the summed length of the paths already visited, so the current path
        // covers currentLength to currentLength + length.
        float currentLength = 0;
        for (int i = trimPath.paths.size() - 1; i >= 0; i--) {
            trimPathPath.set(trimPath.paths.get(i).getPath());
            trimPathPath.transform(parentMatrix);
            pm.setPath(trimPathPath, false);
            float length = pm.getLength();
            // Handles the part of the range beyond pathLength, which wraps onto the start of the
            // group; for example, pathLength 200 and end 250 draw the first 50 units again.
            if (end > pathLength && end - pathLength < currentLength + length && currentLength < end - pathLength) {
                float startValue;
                float endValue;
                // Draw the segment when the end is greater than the length which wraps around to the
                // beginning.
                if (start > pathLength) {
                    startValue = (start - pathLength) / length;
                } else {
                    startValue = 0;
                }
                // Capped at 1 because the wrapped end can reach past this path.
                endValue = Math.min((end - pathLength) / length, 1);
                Utils.applyTrimPathIfNeeded(trimPathPath, startValue, endValue, 0);
                canvas.drawPath(trimPathPath, paint);
            } else if (currentLength + length < start || currentLength > end) {
                // Do nothing
            } else if (currentLength + length <= end && start < currentLength) {
                // Reached when the path lies entirely inside the range and begins after start, so
                // it is drawn whole without trimming; the empty branch above skips paths wholly
                // before start or after end.
                canvas.drawPath(trimPathPath, paint);
            } else {
                float startValue;
                float endValue;
                // Partial overlap, with fractions taken relative to this path. For example,
                // currentLength 100, length 100, start 150 and end 250 give a start of 0.5 and an
                // end of 1.
                if (start < currentLength) {
                    startValue = 0;
                } else {
                    startValue = (start - currentLength) / length;
                }
                if (end > currentLength + length) {
                    endValue = 1;
                } else {
                    endValue = (end - currentLength) / length;
                }
                Utils.applyTrimPathIfNeeded(trimPathPath, startValue, endValue, 0);
                canvas.drawPath(trimPathPath, paint);
            }
            // Advanced for every path, including skipped ones, so later paths keep their true
            // position along the group.
            currentLength += length;
        }

        L.endSection(AdCallback.decode(new byte[]{}, 89));
    }

    private void applyDashPattern(Matrix parentMatrix) {
        L.beginSection(AdCallback.decode(new byte[]{}, 46));

        // With no dash animations, the paint's path effect is left as it was.
        if (dashPatternAnimations.isEmpty()) {
            L.endSection(AdCallback.decode(new byte[]{}, 229));
            return;
        }

        float scale = Utils.getScale(parentMatrix);


        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            dashPatternValues[i] = dashPatternAnimations.get(i).getValue();
            // Dashes are at least 1 and gaps at least 0.1 before scaling.
            if (i % 2 == 0) {
                if (dashPatternValues[i] < 1f) {
                    dashPatternValues[i] = 1f;
                }
            } else {
                if (dashPatternValues[i] < 0.1f) {
                    dashPatternValues[i] = 0.1f;
                }
            }
            // The minimums apply before scaling; for example, a dash of 0.5 at scale 2 is raised
            // to 1 and then becomes 2.
            dashPatternValues[i] *= scale;
        }

        float offset = dashPatternOffsetAnimation == null ? 0f : dashPatternOffsetAnimation.getValue();
        // A new effect is built on every frame from the values just computed, with the offset
        // applied as read.
        paint.setPathEffect(new DashPathEffect(dashPatternValues, offset));

        L.endSection(StringDecoder2.decode(new byte[]{}, 175));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        L.beginSection(AdCallback.decode(new byte[]{}, 51));
        // Every path of every group is collected and trim paths are ignored, so the bounds cover
        // the untrimmed shape.
        path.reset();
        for (int i = 0; i < trimPathGroups.size(); i++) {
            TrimGroup trimPath = trimPathGroups.get(i);
            for (int j = 0; j < trimPath.paths.size(); j++) {
                path.addPath(trimPath.paths.get(j).getPath(), parentMatrix);
            }
        }
        path.computeBounds(rect, false);

        // Half the unscaled stroke width is added on each side; for example, width 4 moves each
        // edge out by 2.
        float width = ((FloatKeyframeAnimation) widthAnimation).getFloatValue();
        rect.set(rect.left - width / 2f, rect.top - width / 2f, rect.right + width / 2f, rect.bottom + width / 2f);
        outBounds.set(rect);
        // Pad the bounds by one pixel on each side.
        outBounds.set(rect.left - 1f, rect.top - 1f, rect.right + 1f, rect.bottom + 1f);
        L.endSection(StringDecoder2.decode(new byte[]{}, 96));
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Find the earliest individually applied trim path before this content.
        TrimPathContent trimPathContentBefore = null;
        // The loop never breaks, so each match found further back overwrites the last, and the
        // lowest-index one remains.
        for (int i = contentsBefore.size() - 1; i >= 0; i--) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
                    trimPathContentBefore = trimPath;
                }
            }
        }
        if (trimPathContentBefore != null) {
            // Listening to that trim path makes its changes trigger a redraw as well.
            trimPathContentBefore.addListener(this);
        }

        TrimGroup currentTrimPath = null;
        // Group the following paths by the trim path that applies to them.
        for (int i = contentsAfter.size() - 1; i >= 0; i--) {
            // Read from the end, an individual trim path closes the open group and starts a new
            // one. Paths met before any such trim path fall under trimPathContentBefore, which may
            // be null. Other contents and other trim types are ignored.
            Content content = contentsAfter.get(i);
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (currentTrimPath != null) {
                    trimPathGroups.add(currentTrimPath);
                }
                currentTrimPath = new TrimGroup(trimPath);
                trimPath.addListener(this);
            } else if (content instanceof PathContent) {
                if (currentTrimPath == null) {
                    currentTrimPath = new TrimGroup(trimPathContentBefore);
                }
                currentTrimPath.paths.add((PathContent) content);
            }
        }

        // The last open group is never closed by a trim path, so it is added here.
        if (currentTrimPath != null) {
            trimPathGroups.add(currentTrimPath);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // A value callback changes what the matching animation returns; properties other than
        // these three are ignored.
        if (property == LottieProperty.OPACITY) {
            ((BaseKeyframeAnimation) opacityAnimation).setValueCallback(callback);
        } else if (property == LottieProperty.STROKE_WIDTH) {
            ((BaseKeyframeAnimation) widthAnimation).setValueCallback(callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // A null callback drops the override, so draw stops setting a filter.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                // The new animation is registered and listened to like the others, so its changes
                // trigger a redraw.
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                baseLayer.addAnimation(colorFilterAnimation);
            }
        }
    }

    /**
     * Paths that share one trim path, or none.
     */
    public static final class TrimGroup {
        /**
         * Holds paths in the order setContents met them, last content first; trimPath is null when
         * no individually applied trim path governs the group.
         */
        private final List<PathContent> paths = new ArrayList<>();
        private final TrimPathContent trimPath;

        private TrimGroup(TrimPathContent trimPath) {
            this.trimPath = trimPath;
        }
    }
}
