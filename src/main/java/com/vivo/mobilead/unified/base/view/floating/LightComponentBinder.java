/*
 * Binds an ad's data to a tree of virtual views and switches which parts of that tree are shown.
 * bindViews looks up child views by name once and keeps, in fields, those it finds or those of the
 * expected type. bindAdData then stores the ad and its reporting values and may start loading a
 * blurred image. The show, hide and setter methods act on these cached views and skip any that
 * were not found; most lightView calls only forward to it. blurredBitmap is filled from a blur
 * callback and read by showContent, which falls back to other images if the blur has not finished,
 * and showContent, showBanner and bindLightComponent use the stored ad, so bindAdData must run
 * before them.
 */
package com.vivo.mobilead.unified.base.view.floating;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.interaction.lottie.AdTextView;
import com.vivo.mobilead.unified.base.interaction.lottie.LightView;
import com.vivo.mobilead.unified.base.interaction.lottie.RatingView;
import com.vivo.mobilead.unified.base.view.bar.RewardVideoView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.imageload.AsyncLoader;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;

import protect.strings.encoded.codec.impl.AdCallback;
import protect.strings.encoded.codec.impl.StringDecoder2;

public class LightComponentBinder {

    private Context context;

    private LightView lightView;

    private ViewBase coverView;

    private ViewBase backgroundView;

    /**
     * Public so callers can reach the button directly; it stays null unless bindViews found a
     * NativeText under its name.
     */
    public NativeText clickButton;

    private AdTextView bannerView;

    private AdItem adModel;

    private BackUrlInfo backUrlInfo;

    private String reportKey;

    private int reportType;

    private int sceneType;

    private RatingView ratingView;

    private NativeText scoreText;

    private NativeText userCountText;

    private NativeImage appIconImage;

    private ViewBase descView;

    /**
     * Written from the blur callback once blurring succeeds and read by showContent as its first
     * choice of background; null until then.
     */
    private Bitmap blurredBitmap;

    private NativeText descText;

    private NativeImage logoImage;


    public LightComponentBinder(Context context) {
        this.context = context;
    }

    /**
     * Starts the blur only when the ad has no cover URL; with a cover URL nothing is loaded here,
     * and showContent falls back to the cached or bundled image.
     */
    private void loadCoverImage() {
        if (TextUtils.isEmpty(adModel.getCoverUrl())) {
            loadBlurBitmap(adModel);
        }
    }

    public void setLightEnabled(boolean enabled) {
        if (lightView != null) {
            lightView.setLightEnabled(enabled);
        }
    }

    public boolean isClickButtonVisible() {
        // Visibility 1 is the value showClickButton sets, so this is true once that call, or the
        // template, has given the button that state.
        return clickButton != null && clickButton.getVisibility() == 1;
    }

    public boolean isCoverVisible() {
        return coverView != null && coverView.getVisibility() == 1;
    }

    public void pauseComponent() {
        if (lightView != null) {
            lightView.pause();
        }
    }

    public void showBanner() {
        if (bannerView != null) {
            bannerView.bindAd(adModel);
        }
    }

    public void bindLightComponent() {
        if (lightView != null) {
            lightView.bindAd(adModel, reportKey, backUrlInfo, reportType, sceneType);
        }
    }

    public void resumeComponent() {
        if (lightView != null) {
            lightView.resume();
        }
    }

    public void showClickButton() {
        if (clickButton != null) {
            clickButton.setVisibility(1);
        }
    }

    /**
     * Shows the cover and background, gives the light view visibility 2 (the value hideCover
     * uses), then paints the background from the best bitmap at hand.
     */
    public void showContent() {
        if (coverView != null) {
            coverView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (lightView != null) {
            lightView.setVisibility(2);
        }
        AdImage imageInfo = adModel.getAdImage();
        final String imageUrl = imageInfo == null ? "" : imageInfo.getUrl();
        // Bitmaps are tried in order: a live blurred bitmap, then the ad image from the disk
        // cache, then a bundled drawable. A recycled blurred bitmap is skipped so it is never
        // drawn.
        Bitmap bitmap = null;
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            bitmap = blurredBitmap;
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                bitmap = DiskCacheManager.getInstance().getBitmap(imageUrl);
            }
            if (bitmap == null) {
                bitmap = DrawableUtil.getBitmap(context, StringDecoder2.decode(new byte[]{}, 100));
            }
        }
        if (bitmap != null) {
            Paint bitmapPaint = null;
            // 判断横竖屏幕背景铺满情况
            if (ScreenUtil.isPortrait(context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    bitmapPaint = new Paint();
                    bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    bitmapPaint = new Paint();
                    bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            if (backgroundView != null) {
                if (bitmapPaint != null) {
                    backgroundView.setShaderPaint(bitmapPaint);
                } else {
                    backgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * Reverses showContent for the background and light view. Style 0 is set before show, so the
     * component always starts in the style that setFullScreen(false) also picks.
     */
    public void showLightComponent() {
        if (coverView != null) {
            coverView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (lightView != null) {
            lightView.setVisibility(1);
            lightView.setStyle(0);
            lightView.show();
        }
    }

    public void hideCover() {
        if (coverView != null) {
            coverView.setVisibility(2);
        }
    }

    public void showClickView() {
        if (clickButton != null) {
            clickButton.setVisibility(1);
        }
    }

    /**
     * Returns at once on a null root and leaves every field as it was. Cover and background start
     * at visibility 0 and are switched later by showContent or showLightComponent.
     */
    public void bindViews(final RewardVideoView rewardView, ViewBase rootView) {
        if (rootView == null) {
            return;
        }
        coverView = rootView.findViewBaseByName(AdCallback.decode(new byte[]{}, 188));
        backgroundView = rootView.findViewBaseByName(AdCallback.decode(new byte[]{}, 237));
        if (coverView != null) {
            coverView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        ViewBase light = rootView.findViewBaseByName(AdCallback.decode(new byte[]{}, 165));
        if(light instanceof LightView){
            lightView = (LightView) light;
        }
        // The description text and logo are looked up inside this container rather than the root,
        // and the container's close child is given visibility 2.
        ViewBase tuneBtn = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 227));
        if (tuneBtn != null) {
            ViewBase descBase = tuneBtn.findViewBaseByName(AdCallback.decode(new byte[]{}, 175));
            if(descBase instanceof  NativeText){
                descText = (NativeText) descBase;
            }
            ViewBase logoBase = tuneBtn.findViewBaseByName(AdCallback.decode(new byte[]{}, 238));
            if(logoBase instanceof NativeImage){
                logoImage = (NativeImage) logoBase;
            }
            ViewBase close = tuneBtn.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 42));
            if (close != null) {
                close.setVisibility(2);
            }
        }
        ViewBase clickBase = rootView.findViewBaseByName(AdCallback.decode(new byte[]{}, 119));
        if(clickBase instanceof  NativeText){
            clickButton = (NativeText) clickBase;
            final NativeText clickText = clickButton;
            View nativeView = clickButton.getNativeView();
            if (nativeView != null) {
                // Claiming ACTION_DOWN while the button is clickable is what lets this view
                // receive the matching ACTION_UP, on which the reward view's play-again-or-close
                // action runs. When neither click flag is set, false is returned and the touch
                // goes to other handlers.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean isClickable = clickText.isClickable() || clickText.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (isClickable) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (isClickable) {
                                if (rewardView != null) {
                                    rewardView.onPlayAgainOrClose();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // Template text wins: the built-in label is written only when the button text is
            // empty.
            if (com.vivo.advv.TextUtils.isEmpty(clickText.getText())) {
                clickText.setText(StringDecoder2.decode(new byte[]{}, 93));
            }
        }
        ViewBase tuneDesc = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 113));
        if(tuneDesc instanceof AdTextView){
            bannerView = (AdTextView) tuneDesc;
        }
        ViewBase ratingViewBase = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 166));
        if(ratingViewBase instanceof  RatingView){
            ratingView = (RatingView) ratingViewBase;
        }
        ViewBase scoreTextBase = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 173));
        if(scoreTextBase instanceof NativeText){
            scoreText = (NativeText) scoreTextBase;
        }
        ViewBase weights = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 123));
        if(weights instanceof  NativeText){
            userCountText = (NativeText) weights;
        }
        ViewBase clickArea = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 147));
        if(clickArea instanceof NativeImage){
            appIconImage = (NativeImage) clickArea;
        }
        // Kept as a plain ViewBase because it is only ever hidden, by applyRatingInfo when the ad
        // has no app info.
        descView = rootView.findViewBaseByName(AdCallback.decode(new byte[]{}, 198));
    }

    public void setComponentPaused(boolean paused) {
        if (lightView != null) {
            lightView.setPaused(paused);
        }
    }

    /**
     * Non-Activity contexts count as not finishing, so the blur result is still kept for them.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    public void setComponentMuted(boolean mute) {
        if (lightView != null) {
            lightView.setMuted(mute);
        }
    }

    /**
     * Style 1 for full screen, 0 otherwise.
     */
    public void setFullScreen(boolean fullScreen) {
        if (lightView != null) {
            lightView.setStyle(fullScreen ? 1 : 0);
        }
    }

    public void setComponentMode(int mode) {
        if (lightView != null) {
            lightView.setMode(mode);
        }
    }

    /**
     * Stores the ad and the reporting values used later by bindLightComponent and showBanner, then
     * may start the blur. adItem must be non-null because it is dereferenced here.
     */
    public void bindAdData(AdItem adItem, String reportKey, BackUrlInfo backUrlInfo, int reportType, int sceneType) {
        this.adModel = adItem;
        this.adModel = adItem;
        this.backUrlInfo = backUrlInfo;
        this.reportKey = reportKey;
        adItem.getAdType();
        this.reportType = reportType;
        this.sceneType = sceneType;
        loadCoverImage();
    }

    /**
     * A null logo hides the logo view instead of clearing it, and an empty desc leaves the current
     * text unchanged.
     */
    public void setDescContent(String desc, Bitmap logo) {
        if (logo != null) {
            if (logoImage != null) {
                logoImage.setBitmap(logo);
            }
        } else {
            if (logoImage != null) {
                logoImage.setVisibility(2);
            }
        }
        if (descText != null && !TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        }
    }

    /**
     * With app info present, this fills the rating, score, user count and icon. Without it, those
     * views and descView are hidden.
     */
    public void applyRatingInfo(Context context) {
        if (adModel == null) {
            return;
        }
        AdItem2 item2 = adModel.getAppInfo();
        if (item2 != null) {
            // The starting 5 is replaced by the app's score: 3.2 becomes 4, 4.6 stays 4.6 and 5.8
            // becomes 5.
            float score = 5;
            if (item2 != null) {
                score = item2.getScore();
                // clamp the score into [4, 5]
                score = score < 4 ? 4 : score;
                score = score > 5 ? 5 : score;
            }
            if (ratingView != null) {
                ratingView.setRating(score);
            }
            // Score and count are written only into empty text views, so values from the template
            // are kept. The score shows as a float's string form, e.g. 4.0 rather than 4.
            if (scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                scoreText.setText(score + "");
            }
            if (userCountText != null && com.vivo.advv.TextUtils.isEmpty(userCountText.getText())) {
                String ratingUserStr = item2.getRatingCount();
                if (!com.vivo.advv.TextUtils.isEmpty(ratingUserStr)) {
                    userCountText.setText(ratingUserStr + StringDecoder2.decode(new byte[]{}, 59));
                }
            }
            // The bundled icon is used only when the image has no source set.
            if (appIconImage != null && com.vivo.advv.TextUtils.isEmpty(appIconImage.getSrc())) {
                Drawable dr = DrawableUtil.getDrawable(context, StringDecoder2.decode(new byte[]{}, 86));
                appIconImage.setImageDrawable(dr, true);
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (descView != null) {
                descView.setVisibility(2);
            }
            if (userCountText != null) {
                userCountText.setVisibility(2);
            }
            if (appIconImage != null) {
                appIconImage.setVisibility(2);
            }
        }
    }

    public void setComponentListener(WebCallback listener) {
        if (lightView != null) {
            lightView.setListener(listener);
        }
    }

    public void destroyComponent() {
        if (lightView != null) {
            lightView.destroy();
        }
    }

    /**
     * Only material types 2, 8 and 12 are blurred; other types and ads without an image are
     * skipped. An ad that needs async loading gets its bitmap through the loader callback.
     * Otherwise the bitmap is read from the disk cache right away, which may give null and end
     * blurBitmap early.
     */
    private void loadBlurBitmap(final AdItem adItem) {
        final int type = adItem.getMaterialType();
        AdImage image = adItem.getAdImage();
        if (image == null) {
            return;
        }
        final String imageUrl = image.getUrl();
        if (type == 2 || type == 8 || type == 12) {
            if (adItem.needAsyncLoad()) {
                AsyncLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        blurBitmap(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = DiskCacheManager.getInstance().getBitmap(imageUrl);
                blurBitmap(bitmap);
            }
        }
    }

    /**
     * Returns early on a missing or recycled bitmap, missing app info or blur mode 0.
     */
    private void blurBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (adModel.getAppInfo() == null) {
            return;
        }
        if (adModel.getAppInfo().getBlurMode() == 0) {
            return;
        }
        // True when the bitmap's shape matches the screen orientation, which is the same rule
        // showContent uses for its shader; bitmaps that do not match are not blurred.
        final boolean isPortrait;
        if (ScreenUtil.isPortrait(context)) {
            isPortrait = bitmap.getWidth() <= bitmap.getHeight();
        } else {
            isPortrait = bitmap.getWidth() >= bitmap.getHeight();
        }
        if (isPortrait) {
            BitmapUtil.blur(bitmap, 1.0F,
                    20, new BitmapUtil.BlurCallback() {
                        @Override
                        public void onBlurred(Bitmap blurBitmap) {
                            // The result is dropped while the activity is finishing. A null or
                            // recycled result is also ignored, which keeps any earlier value.
                            if (isActivityFinishing(context)) {
                                return;
                            }
                            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                                blurredBitmap = blurBitmap;
                            }
                        }

                        @Override
                        public void onBlurFailed() {
                            // Failure only logs; blurredBitmap keeps its value, and showContent
                            // falls back to the other images.
                            LogUtil.error(StringDecoder2.decode(new byte[]{}, 255), AdCallback.decode(new byte[]{}, 211));
                        }
                    });
        }
    }

}
