/*
 * Builds an ad overlay from four views made once in the constructor: a full-size white background,
 * a full-size H5 web view, an ad tag at the top left and a rounded action button at the top right.
 * attachViews places them on a caller-supplied RelativeLayout in the order background, web view,
 * tag, button, so later views draw over earlier ones, and adds a view only when it is not already
 * there. The web view's preload runs when it is newly added to a container. The remaining methods
 * forward loading, callbacks, pause, resume and destroy to the web view, tag updates to the tag,
 * and clicks to the button.
 */
package com.vivo.mobilead.unified.base.view.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtil;

import protect.strings.codec.runtime.decoder.StringDecoder2;
import protect.strings.codec.runtime.decoder.AdCallback;

public class FloatingAdView {
    private View backgroundView;
    private H5WebView h5View;
    private AdTagView tagView;
    private TextView actionButton;
    /**
     * Read once, when initViews sets the button text, so reassigning this field after construction
     * does not change the shown label.
     */
    private String buttonText = AdCallback.decode(new byte[]{}, 242);

    public FloatingAdView(Context context) {
        initViews(context);
    }

    /**
     * Every view gets RelativeLayout parameters here, so the parent alignment rules only take
     * effect when the container passed to attachViews is a RelativeLayout.
     */
    private void initViews(Context context) {
        // 初始化背景
        RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(backgroundLayoutParams);

        // 初始化H5
        RelativeLayout.LayoutParams h5ViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        h5View = new H5WebView(context);
        h5View.setLayoutParams(h5ViewLayoutParams);

        // 初始化按钮
        actionButton = new TextView(context);
        GradientDrawable actionButtonGD = new GradientDrawable();
        actionButtonGD.setShape(GradientDrawable.RECTANGLE);
        actionButtonGD.setColor(Color.parseColor(AdCallback.decode(new byte[]{}, 19)));
        actionButtonGD.setStroke(1, Color.parseColor(StringDecoder2.decode(new byte[]{}, 10)));
        // The 12.67dp radius is half the 25.33dp button height (2 × 12.67 ≈ 25.33), which rounds
        // both short ends into semicircles.
        actionButtonGD.setCornerRadius(DensityUtil.dp2px(context, 12.67f));

        actionButton.setText(buttonText);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 20)));
        actionButton.setBackground(actionButtonGD);

        int buttonWidth = DensityUtil.dp2px(context, 54.67f);
        int buttonHeight = DensityUtil.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        actionButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // When getOrientation returns 1, the right margin is 20dp; for any other value it is
        // 24.66dp.
        if (DensityUtil.getOrientation(context) == 1) {
            actionButtonLayoutParams.rightMargin = DensityUtil.dp2px(context, 20f);
        } else {
            actionButtonLayoutParams.rightMargin = DensityUtil.dp2px(context, 24.66f);
        }
        actionButtonLayoutParams.topMargin = DensityUtil.dip2px(context, 19.33f);

        actionButton.setLayoutParams(actionButtonLayoutParams);

        // 初始化tag
        tagView = new AdTagView(context);
        GradientDrawable tagGD = new GradientDrawable();
        tagGD.setShape(GradientDrawable.RECTANGLE);
        tagGD.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 211)));
        tagGD.setStroke(1, Color.parseColor(StringDecoder2.decode(new byte[]{}, 10)));
        tagGD.setCornerRadius(DensityUtil.dp2px(context, 3));
        tagView.setTagBackground(tagGD);
        tagView.setTagStyle(10, Color.WHITE);

        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagLayoutParams.leftMargin = DensityUtil.dip2px(context, 20);
        tagLayoutParams.topMargin = DensityUtil.dip2px(context, 25);

        tagView.setLayoutParams(tagLayoutParams);
    }

    /**
     * Returns false when either the container or the web view is null; otherwise true only if the
     * web view is a direct child of this container.
     */
    public boolean isH5Attached(RelativeLayout adContainer) {
        if (adContainer != null && h5View != null) {
            return adContainer.indexOfChild(h5View) >= 0;
        }
        return false;
    }

    public void pauseH5() {
        if (h5View != null) {
            h5View.pause();
        }
    }

    public void resumeH5() {
        if (h5View != null) {
            h5View.resume();
        }
    }

    public void loadAd(AdItem adItem, String errBackUrl, BackUrlInfo backUrlInfo, int mAdCount, int mAdIndex) {
        // The smart-H5 flag is set before the load call so that it is in place when loading
        // starts.
        h5View.setSmartH5(true);
        h5View.loadAd(adItem, errBackUrl, backUrlInfo, mAdCount, mAdIndex);
    }

    public void setFrom(int from) {
        if (h5View != null) {
            h5View.setFrom(from);
        }
    }

    /**
     * Can be called repeatedly without adding duplicates, because each view is added only when
     * indexOfChild reports it absent. Android throws if a view already has another parent, so call
     * detachViews on the old container before attaching to a new one.
     */
    public void attachViews(RelativeLayout adContainer, boolean showButton) {
        if (adContainer == null) {
            return;
        }
        if (adContainer.indexOfChild(backgroundView) < 0) {
            adContainer.addView(backgroundView);
        }
        if (adContainer.indexOfChild(h5View) < 0) {
            adContainer.addView(h5View);
            // Preload runs only when the web view is added here, so a later attach after
            // detachViews runs it again.
            h5View.setPreloadFlag(0);
            h5View.preload();
        }
        if (adContainer.indexOfChild(tagView) < 0) {
            adContainer.addView(tagView);
        }
        if (showButton) {
            if (adContainer.indexOfChild(actionButton) < 0) {
                adContainer.addView(actionButton);
            }
        } else {
            // With showButton false, a button left by an earlier attach is removed, while the
            // other three views stay.
            if (adContainer.indexOfChild(actionButton) >= 0) {
                adContainer.removeView(actionButton);
            }
        }
    }

    /**
     * Views that are not children of this container are ignored by removeView. The web view is
     * only removed, not destroyed, so it can be attached again.
     */
    public void detachViews(RelativeLayout adContainer) {
        if (adContainer == null) {
            return;
        }
        adContainer.removeView(backgroundView);
        adContainer.removeView(h5View);
        adContainer.removeView(tagView);
        adContainer.removeView(actionButton);
    }

    public void setWebCallback(WebCallback webCallback) {
        h5View.setWebCallback(webCallback);
    }

    public void updateTag(String id, String tagText, String subTag) {
        if (tagView != null) {
            // The id is used as the key to look up the tag bitmap in the disk cache.
            tagView.updateTag(DiskCacheManager.getInstance().getBitmap(id), tagText, subTag, false);
        }
    }

    public void setButtonClickListener(View.OnClickListener clickListener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Only the web view is released. The background, tag and button are left as they are, so
     * detach them from their container separately.
     */
    public void destroy() {
        if (h5View != null) {
            h5View.destroy();
        }
    }
}
