/*
 * Builds a view for the virtual-view framework that plays a Lottie animation for an ad and turns
 * touches and device shakes into click or slide callbacks. The attribute setters fill fields from
 * the layout template. onParseValueFinished then packs them into an AdModel and AnimationConfig,
 * starts a one-time background download of the resource zip when it is not cached, and creates a
 * ShakeManager for shake styles. bind must run after parsing: it loads the cached animation, wires
 * shake and touch handling to the ClickListener and, for slide styles, attaches a TouchTracker to
 * the content view. Set the listener before bind, because bind hands the current value to the
 * handlers it creates.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AnimationConfig;
import com.vivo.ad.model.Material;
import com.vivo.ad.view.LottieView;
import com.vivo.ad.view.ShakeEventHandler;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.airbnb.lottie.TextDelegate;
import com.vivo.mobilead.request.DownloadTask;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.RequestTask;
import com.vivo.mobilead.unified.base.interaction.ClickListener;
import com.vivo.mobilead.unified.base.interaction.TouchTracker;
import com.vivo.mobilead.unified.base.view.parse.VafParseUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import encoded.strings.support.decode.impl.StringDecoder;
import encoded.strings.support.decode.impl.StringDecoder2;

public class LottieAdView extends NativeViewBase {

    /**
     * Animation source key: bind uses it to look up the cache path, and it is also stored on the
     * AdModel.
     */
    private String source;
    /**
     * Rebuilt on every onParseValueFinished call; the background download and bind both read the
     * latest instance.
     */
    private AdModel adModel;
    private LottieView lottieView;

    /**
     * Defaults used when the template sets no value; they flow into AnimationConfig and from there
     * into ShakeManager.
     */
    private float shakeThresholdX = 10;
    private float shakeThresholdY = 15;
    private long startDelay = 500;
    private long endDelay = 500;
    /**
     * Kept in pixels after the dp or rp conversion in the setters; bind multiplies it again by
     * mScaleFactor for the TouchTracker threshold.
     */
    private float touchRadius = 10;
    /**
     * Rectangle parsed from the template that limits where a tap counts; null means the whole view
     * accepts taps.
     */
    private Material material;
    /**
     * Stays -1 until the template sets a style; the style helpers below classify it through
     * AdModel.
     */
    private int styleCode = -1;
    /**
     * Non-null only for shake styles after parsing; the shake and sensor methods null-check it.
     */
    private ShakeManager shakeManager;
    private float shakeScale = 5;
    private float shakeFactor = 5;

    private ClickListener listener;
    private TouchTracker touchTracker;
    /**
     * Makes sure the resource download is scheduled once per instance, even if parsing finishes
     * again.
     */
    private boolean started;

    /**
     * Attribute ids resolved once in the constructor; each setAttribute overload matches incoming
     * keys against them by integer.
     */
    private int styleAttrId;
    private int sourceAttrId;
    private int startDelayAttrId;
    private int endDelayAttrId;
    private int thresholdXAttrId;
    private int thresholdYAttrId;
    private int touchRadiusAttrId;
    private int materialAttrId;
    private int shakeScaleAttrId;
    private int shakeFactorAttrId;

    /**
     * Wraps a new LottieView as the native view, then maps each attribute name to the string
     * loader's id so the setters can compare plain ints.
     */
    public LottieAdView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        lottieView = new LottieView(context.forViewConstruction());
        __mNative = lottieView;
        StringLoader stringLoader = context.getStringLoader();
        this.styleAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 202), false);
        this.sourceAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 9), false);
        this.startDelayAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 126), false);
        this.endDelayAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 79), false);
        this.thresholdXAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 25), false);
        this.thresholdYAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 232), false);
        this.touchRadiusAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 129), false);
        this.materialAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 85), false);
        this.shakeScaleAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 205), false);
        this.shakeFactorAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 52), false);
    }

    /**
     * Factory the framework calls to create one LottieAdView per VafContext and view cache.
     */
    public static class Builder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new LottieAdView(vafContext, viewCache);
        }
    }

    /**
     * Runs after all attributes are parsed, so every field holds its final template value when it
     * is copied into the model.
     */
    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        AdModel adModel = new AdModel();
        adModel.setStyleCode(styleCode);
        adModel.setSource(source);
        if (material != null) {
            // The material rectangle is scaled with the same factor as the animation config,
            // keeping tap bounds and animation in one coordinate scale.
            material.setScale(mScaleFactor);
            adModel.setMaterial(material);
        }

        final AnimationConfig animationConfig = new AnimationConfig();
        animationConfig.setScale(mScaleFactor);
        animationConfig.setThresholdY(shakeThresholdY);
        animationConfig.setStartDelay(startDelay);
        animationConfig.setThresholdX(shakeThresholdX);
        animationConfig.setEndDelay(endDelay);
        animationConfig.setTouchRadius(touchRadius);
        animationConfig.setShakeScale(shakeScale);
        animationConfig.setShakeFactor(shakeFactor);
        adModel.setAnimationConfig(animationConfig);
        this.adModel = adModel;

        if (!started) {
            started = true;
            // The zip download is blocking network work, so it runs on a worker thread rather than
            // the caller's thread.
            ThreadUtils.executeOnWorker(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reads the field again on the worker, so it sees the model present when the
                    // task runs rather than when it was scheduled.
                    AdModel adModel = LottieAdView.this.adModel;
                    if (adModel == null) {
                        return;
                    }

                    String zipUrl = adModel.getResourceUrl();
                    //资源未缓存时下载
                    boolean needDownload = (adModel != null) && !TextUtils.isEmpty(zipUrl) && !DiskCacheManager.getInstance().hasSecondary(zipUrl);
                    if (needDownload) {
                        DownloadTask downloadTask = new DownloadTask(zipUrl, null);
                        RequestTask requestTask = new RequestTask(downloadTask);
                        try {
                            // A RequestException is ignored; bind later loads whatever the cache
                            // path holds.
                            requestTask.execute();
                        } catch (RequestException ignored) {
                        }
                    }
                }
            });
        }

        lottieView.setType(adModel.getType());
        //存在震动类型创建摇一摇
        if (isTouchInteractive()) {
            ShakeManager shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setThresholdY(animationConfig.getThresholdY());
            shakeManager.setThresholdX(animationConfig.getThresholdX());
            shakeManager.setShakeScale(animationConfig.getShakeScale());
            shakeManager.setStartDelay(animationConfig.getStartDelay());
            shakeManager.setEndDelay(animationConfig.getEndDelay());
            shakeManager.setShakeFactor(animationConfig.getShakeFactor());
            this.shakeManager = shakeManager;
            lottieView.setShakeManager(shakeManager);
        }
    }

    private int getStyleCode() {
        return styleCode;
    }

    public boolean isTouchInteractive() {
        return AdModel.isShakeType(styleCode);
    }

    public boolean isDownloadType() {
        return AdModel.isSlideType(styleCode);
    }

    public boolean isTapAllowed() {
        return AdModel.isClickType(styleCode);
    }

    public void pause() {
        lottieView.pauseAnimation();
    }

    public void release() {
        lottieView.release();
    }


    public void resume() {
        lottieView.resumeAnimation();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns 0; without a ShakeManager (non-shake styles) nothing happens.
     */
    public int stopShake() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
        return 0;
    }

    /**
     * Returns 0 until bind has created a TouchTracker, which happens only for slide styles with a
     * content view.
     */
    public double getClickRatio() {
        if (touchTracker != null) {
            return touchTracker.getRatio();
        }
        return 0;
    }

    public int startShake() {
        if (shakeManager != null) {
            shakeManager.start();
        }
        return 0;
    }

    public String getSource() {
        return source;
    }

    /**
     * Sensor readings fall back to 0 when no ShakeManager exists.
     */
    public double getSensorX() {
        return shakeManager == null ? 0 : shakeManager.getX();
    }

    public double getSensorY() {
        return shakeManager == null ? 0 : shakeManager.getY();
    }

    public double getSensorZ() {
        return shakeManager == null ? 0 : shakeManager.getZ();
    }

    private Material loadMaterial(String value) {
        return VafParseUtils.parseRectangle(mContext, value);
    }

    /**
     * Needs onParseValueFinished to have run first, because it reads adModel, shakeManager and
     * source; a null item leaves the view untouched.
     */
    public void bind(final AdItem item, ViewBase content) {
        if (item == null) {
            return;
        }
        try {
            // Loads the animation from the disk cache path keyed by source, the same cache the
            // background download fills.
            lottieView.loadAnimation(DiskCacheManager.getInstance().getCachePath(mContext.forViewConstruction(), source),source);
            // Model type 7 plays once; any other type, or a missing model, loops.
            if (adModel != null && adModel.getType() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }
            if (shakeManager != null) {
                // The shake handler receives this view and the current listener so a detected
                // shake can be reported as an interaction.
                ShakeEventHandler shakeEventHandler = new ShakeEventHandler(mContext.forViewConstruction(), shakeManager, lottieView, null, this, listener, false);
                shakeManager.setEventHandler(shakeEventHandler);
            }

            TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            // Touch handling on the animation itself: it separates slides from taps by how far the
            // finger moved between down and up.
            lottieView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false, letting the touch pass through unhandled, for style 5 and for
                    // style 3 unless the item's interact type is 2.
                    if (getStyleCode() != 5) {
                        if (getStyleCode() == 3 && item.getInteractType() != 2) {
                            return false;
                        }
                    } else {
                        return false;
                    }

                    // Down records the start point and restarts the tracker's path so the ratio
                    // covers only this gesture.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (touchTracker != null) {
                            touchTracker.reset();
                            touchTracker.addPoint(new Pair<Float, Float>(downX, downY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (touchTracker != null) {
                            touchTracker.addPoint(new Pair<Float, Float>(upX, upY));
                        }
                        // Straight-line distance from down to up. Example: down (100,100), up
                        // (115,120) gives sqrt(225+400)=25, above 24, so slide; up (110,110) gives
                        // about 14.1, so tap.
                        double distance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                        if (distance > 24) {
                            // A drag on a non-slide style is consumed without any callback.
                            if (!isDownloadType()) {
                                return true;
                            }
                            double ratio = 0;
                            if (touchTracker != null) {
                                ratio = touchTracker.getRatio();
                                // onSlide fires only when the tracker judges the path ratio
                                // enough; interaction type is 1 for styles 1 and 2, otherwise -1.
                                // An untriggered slide still consumes the event.
                                if (touchTracker.isTriggered(ratio)) {
                                    int interactionType = -1;
                                    if (getStyleCode() == 1 || getStyleCode() == 2) {
                                        interactionType = 1;
                                    }
                                    if (null != listener) {
                                        listener.onSlide(LottieAdView.this, isAutoDL(), VafParseUtils.extractActionString(LottieAdView.this), interactionType, ratio, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                    }
                                    return true;
                                }
                            }
                        } else {
                            // Taps on styles that do not allow clicks are consumed silently.
                            if (!isTapAllowed()) {
                                return true;
                            }
                            if (material != null) {
                                float eventX = event.getX();
                                float eventY = event.getY();
                                // Tap must fall inside both the material rectangle and the
                                // measured view. Example: top 20, height 100, so y=10 or y=130 is
                                // rejected.
                                if (eventY < material.getTop()
                                        || eventY > getComMeasuredHeight()
                                        || eventY > material.getHeight() + material.getTop()) {
                                    return true;
                                }
                                if (eventX < material.getLeft()
                                        || eventX > getComMeasuredWidth()
                                        || eventX > material.getWidth() + material.getLeft()) {
                                    return true;
                                }
                            }

                            if (null != listener) {
                                listener.onClick(LottieAdView.this, isAutoDL(), VafParseUtils.extractActionString(LottieAdView.this), (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move points feed the tracker so its ratio reflects the whole drag path.
                        float tempX = event.getRawX();
                        float tempY = event.getRawY();
                        if (touchTracker != null) {
                            touchTracker.addPoint(new Pair<Float, Float>(tempX, tempY));
                        }
                    }
                    return true;
                }
            });

            // Slide styles track touches on the content view. The threshold is touchRadius times
            // the scale, for example 10 px × 2 = 20. Without content, this view's visibility is
            // set to 2.
            if (isDownloadType()) {
                if (content != null) {
                    View nativeView = content.getNativeView();
                    TouchTracker touchTracker = new TouchTracker(this, nativeView, item);
                    touchTracker.setAutoDL(isAutoDL());
                    touchTracker.setAction(VafParseUtils.extractActionString(this));
                    touchTracker.setStyleCode(styleCode);
                    if (adModel != null) {
                        AnimationConfig animationConfig = adModel.getAnimationConfig();
                        if (animationConfig != null) {
                            touchTracker.setThreshold(animationConfig.getTouchRadius() * mScaleFactor);
                        }
                    }
                    if (nativeView != null) {
                        nativeView.setOnTouchListener(touchTracker);
                    }
                    touchTracker.setListener(listener);
                    this.touchTracker = touchTracker;
                } else {
                    setVisibility(2);
                }
            }
            // For any non-slide style the content view's visibility is set to 2.
            if (!isDownloadType() && content != null) {
                content.setVisibility(2);
            }
            // Marked rendered only when every step above succeeded.
            item.setRendered(true);
        } catch (Exception e) {
            if (content != null) {
                content.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    /**
     * Each override handles only keys the superclass rejected; unknown keys return false so
     * callers can try elsewhere.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == thresholdXAttrId) {
                this.shakeThresholdX = value;
            } else if (key == thresholdYAttrId) {
                shakeThresholdY = value;
            } else if (key == touchRadiusAttrId) {
                // Template values for the touch radius are in dp and converted to pixels here.
                this.touchRadius = Utils.dp2px(value);
            } else if (key == shakeFactorAttrId) {
                this.shakeFactor = value;
            } else if (key == this.shakeScaleAttrId) {
                this.shakeScale = value;
            } else {
                return result;
            }

            return true;
        }

        return result;
    }


    /**
     * rp-unit variants convert only the touch radius through rp2px; every other key is reported as
     * unhandled.
     */
    @Override
    public boolean setRPAttribute(int key, float valuerp) {
        boolean result = super.setRPAttribute(key, valuerp);
        if (!result) {
            if (key == touchRadiusAttrId) {
                this.touchRadius = rp2px(valuerp);
            } else {
                return false;
            }
            return true;
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == touchRadiusAttrId) {
                this.touchRadius = rp2px(value);
            } else {
                return false;
            }

            return true;
        }
        return result;
    }

    /**
     * Pixel-unit touch radius is stored as given, with no conversion.
     */
    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean result = super.setPXAttribute(key, value);
        if (!result) {
            if (key == touchRadiusAttrId) {
                this.touchRadius = value;
            } else {
                return false;
            }

            return true;
        }
        return result;
    }

    /**
     * Integer attributes: the style code and both delays take the value directly.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == styleAttrId) {
                this.styleCode = value;
            } else if (key == startDelayAttrId) {
                this.startDelay = value;
            } else if (key == endDelayAttrId) {
                this.endDelay = value;
            } else {
                return result;
            }

            return true;
        }

        return result;
    }

    /**
     * String attributes in expression form are stored in the view cache for later evaluation, with
     * code 0 for the integer fields, 1 for the float fields and 2 for source. Plain literals are
     * still reported as handled, but only source keeps its value.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == styleAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, styleAttrId, value, 0);
                }
            } else if (key == sourceAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, sourceAttrId, value, 2);
                } else {
                    this.source = value;
                }
            } else if (key == startDelayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, startDelayAttrId, value, 0);
                }
            } else if (key == endDelayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, endDelayAttrId, value, 0);
                }
            } else if (key == thresholdXAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, thresholdXAttrId, value, 1);
                }
            } else if (key == thresholdYAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, thresholdYAttrId, value, 1);
                }
            } else if (key == materialAttrId) {
                // The material string is parsed into a rectangle in any form, and the superclass
                // result is returned unchanged.
                this.material = loadMaterial(value);
                return result;
            } else if (key == shakeScaleAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, shakeScaleAttrId, value, 1);
                }
            } else if (key == shakeFactorAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, shakeFactorAttrId, value, 1);
                }
            } else {
                return result;
            }

            return true;
        }

        return result;
    }
}
