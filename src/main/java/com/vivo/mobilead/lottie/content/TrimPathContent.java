/*
 * Turns a trim-path model into three float animations for start, end and offset. It registers
 * those animations with the owning layer and passes every value change on to its own listeners.
 * The layer drives the animations, and each change arrives at onValueChanged, which notifies the
 * listeners in the order they were added. Consumers read the animations through the getters and
 * the trim mode through getType.
 */
package com.vivo.mobilead.lottie.content;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径裁剪：开始、结束与偏移的动画，值变化时通知监听者
 */
public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final ShapeTrimPath.Type type;
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    private final BaseKeyframeAnimation<?, Float> startAnimation;
    private final BaseKeyframeAnimation<?, Float> endAnimation;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;

    /**
     * Each animation is both added to the layer and subscribed to with this. A progress change on
     * the layer therefore reaches onValueChanged. If either step is dropped, listeners stop
     * getting updates.
     */
    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.getName();
        type = trimPath.getType();
        startAnimation = trimPath.getStart().createAnimation();
        endAnimation = trimPath.getEnd().createAnimation();
        offsetAnimation = trimPath.getOffset().createAnimation();
        for (BaseKeyframeAnimation<?, Float> animation : new BaseKeyframeAnimation[]{startAnimation, endAnimation, offsetAnimation}) {
            layer.addAnimation(animation);
            animation.addUpdateListener(this);
        }
    }

    @Override
    public void onValueChanged() {
        for (BaseKeyframeAnimation.AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice for each change.
     */
    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public ShapeTrimPath.Type getType() {
        return type;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return startAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return endAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offsetAnimation;
    }
}
