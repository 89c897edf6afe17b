/*
 * Shows a horizontal row of five star images whose fill reflects a score. The constructor loads
 * empty, full and half bitmaps, takes the default star size from the empty bitmap, and builds the
 * stars once. setRating and setStarSize then remove and rebuild every child ImageView, so a layout
 * setting such as firstNoMargin only takes effect on the next rebuild.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import stringprotect.runtime.internal.codec.impl.StringDecoder2;

public class StarRatingView extends LinearLayout {
    // 星星的个数
    private int starCount;
    // 星图片尺寸，px
    private int starWidth;
    private int starHeight;
    // 星间距 3dp
    private int starSpacing;

    // 当前的分数
    private float rating;
    /**
     * When true, the first star gets no left margin. It is read only inside addStars, so set it
     * before calling setRating or setStarSize.
     */
    private boolean firstNoMargin = false;

    // 未选中的星
    private Bitmap emptyBitmap;
    // 已选中的星
    private Bitmap fullBitmap;
    // 半选中的星
    private Bitmap halfBitmap;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        emptyBitmap = com.vivo.mobilead.util.DrawableUtil.getBitmap(context,
                StringDecoder2.decode(new byte[]{}, 61));
        fullBitmap = com.vivo.mobilead.util.DrawableUtil.getBitmap(context,
                StringDecoder2.decode(new byte[]{}, 11));
        halfBitmap = com.vivo.mobilead.util.DrawableUtil.getBitmap(context,
                StringDecoder2.decode(new byte[]{}, 83));

        // The default size is the empty bitmap's pixel size, and all three bitmaps are drawn at
        // that size unless setStarSize changes it.
        starWidth = emptyBitmap.getWidth();
        starHeight = emptyBitmap.getHeight();
        starCount = 5;
        // The score starts at the maximum, so the first row shows five full stars.
        rating = 5;
        starSpacing = com.vivo.mobilead.util.DensityUtil.dp2px(context, 3.0F);
        addStars(getContext());
    }

    /**
     * 设置星大小
     *
     * @param starWidth 单位dp
     * @param starHeight        单位dp
     */
    public void setStarSize(int starWidth, int starHeight) {
        // Sizes arrive in dp and are converted to px. A non-positive width or height keeps the old
        // size, but the stars are still rebuilt.
        if (starWidth > 0 && starHeight > 0) {
            this.starWidth = com.vivo.mobilead.util.DensityUtil.dp2px(getContext(), starWidth);
            this.starHeight = com.vivo.mobilead.util.DensityUtil.dp2px(getContext(), starHeight);
        }
        // Without clearing first, the rebuild would append a second set of stars after the
        // existing ones.
        removeAllViews();
        addStars(getContext());
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With five stars the width is five star widths plus four spacings, and 10 px is added on
        // top. The measured height is exactly one star height.
        int width = starWidth * starCount + (starCount - 1) * starSpacing;
        setMeasuredDimension(width + 10, starHeight);
    }

    /**
     * 设置第一个星是否没左间距
     */
    public void setFirstNoMargin(boolean isFullStar) {
        firstNoMargin = isFullStar;
    }

    /**
     * 设置当前得分
     *
     * @param rating 得分
     */
    public void setRating(float rating) {
        // Clamps the score to the range 4 to starCount: 3.2 becomes 4, 6 becomes 5, and 4.5 is
        // kept.
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating < 4) {
            this.rating = 4;
        } else {
            this.rating = rating;
        }

        removeAllViews();      // 去掉原有的星星

        addStars(getContext());
    }

    /**
     * 添加星
     */
    private void addStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            // 星
            ImageView iv_star = new ImageView(context);
            // 星的大小布局
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(starWidth, starHeight);
            // 星间距，设置了 firstNoMargin 时第一个星不需要间距
            if (!firstNoMargin || i > 0) {
                layoutParams.leftMargin = starSpacing;
            }
            // For star i (counting from 0), the score shows full above i+1, empty below i+0.3,
            // half from i+0.3 to i+0.7, and full again above i+0.7. For example, 4.5 gives four
            // full stars and a half fifth star, 4.2 gives an empty fifth star, and 4.8 gives a
            // full fifth star.
            if (rating > i + 1) {
                iv_star.setImageBitmap(fullBitmap);
            } else if (rating < i + 0.3f) {
                iv_star.setImageBitmap(emptyBitmap);
            } else if (rating <= i + 0.7f && rating >= i + 0.3f) {
                iv_star.setImageBitmap(halfBitmap);
            } else {
                iv_star.setImageBitmap(fullBitmap);
            }

            addView(iv_star, layoutParams);
        }
    }
}
