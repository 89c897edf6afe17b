/*
 * Builds a vertical, horizontally centred ad tile with an icon, a one-line title and an action
 * button, fills it from an AdItem, and sends clicks on any of the three to one InitCallback tagged
 * with this tile's position. Clicks on the tile body use coordinates captured on ACTION_UP in
 * onTouchEvent. The icon and the button supply their own coordinates and ClickInfo through
 * AdWidgetClickListener. Layout sizes follow the orientation read once during construction.
 * bindData may load the icon asynchronously and posts the result back onto the UI thread.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.rating.RatingDrawables;
import com.vivo.ad.view.ActionButton;
import com.vivo.ad.view.AdRoundImageView;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.InitCallback;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.Marker;
import com.vivo.mobilead.util.imageload.AsyncLoader;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.decode.StringDecoder;
import com.vivo.mobilead.util.decode.StringDecoder2;

import java.io.File;

/**
 * 组件广告item
 *
 */
public class AdWidgetItemView extends LinearLayout {
    /**
     * Index passed back with every click so the callback can tell tiles apart; it stays 0 when the
     * view is built through the AttributeSet constructors.
     */
    private int position;
    /**
     * View-relative coordinates of the last ACTION_UP, refreshed only in onTouchEvent, so they
     * keep their previous values until the next up event.
     */
    private float touchX;
    private float touchY;
    /**
     * Screen-relative coordinates of that same ACTION_UP.
     */
    private float rawTouchX;
    private float rawTouchY;
    private boolean isLandscape;

    private AdRoundImageView iconView;
    private TextView titleView;
    private ActionButton actionView;

    /**
     * May be null; every click handler checks it at click time, so the listener can be set before
     * or after binding.
     */
    private InitCallback itemClickListener;

    /**
     * The chained constructor already runs initViews, and position is assigned afterwards; this
     * works because the handlers read position only when a click happens.
     */
    public AdWidgetItemView(Context context, int position) {
        this(context, null);
        this.position = position;
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }


    private void initViews(Context context) {
        // Computed once here, so a later rotation does not resize an existing tile.
        isLandscape = DensityUtil.getOrientation(context) == 1;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Body clicks always report reportUrlPriority as false and
                    // ClickInfo.ITEM_CLICK, unlike the icon and button, which pass their own
                    // values.
                    itemClickListener.onItemClick(v, position, (int) rawTouchX, (int) rawTouchY, (int) touchX, (int) touchY, false, ClickInfo.ITEM_CLICK);
                }
            }
        });
        // 添加图片
        iconView = new AdRoundImageView(context, DensityUtil.dp2px(context, 13));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is square, 58.3dp in landscape and 48.6dp in portrait; at density 2 that is
        // roughly 117px versus 97px.
        int iconSize = isLandscape ? DensityUtil.dp2px(context, 58.3f) : DensityUtil.dp2px(context, 48.6f);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, int xInView, int yInView, int xTouch, int yTouch, boolean reportUrlPriority, ClickInfo clickInfo) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, xInView, yInView, xTouch, yTouch, reportUrlPriority, clickInfo);
                }
            }
        });

        // 添加文字
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The title is capped at 5 ems on one line and ellipsized at the end, so long titles are
        // cut with a trailing ellipsis.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 98)));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtil.dp2px(context, 6);

        // 添加按钮
        actionView = new ActionButton(context);
        actionView.setBackground(RatingDrawables.createRoundBackground(context, 12, StringDecoder2.decode(new byte[]{}, 154)));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 178)));
        actionView.setGravity(Gravity.CENTER);
        actionView.setIncludeFontPadding(false);
        // Fixed 67dp by 24dp button; its top margin is 8dp in landscape and 6dp in portrait.
        LayoutParams actionParams = new LayoutParams(DensityUtil.dp2px(context, 67f), DensityUtil.dp2px(context, 24));
        actionParams.topMargin = isLandscape ? DensityUtil.dp2px(context, 8f) : DensityUtil.dp2px(context, 6f);
        actionView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, int xInView, int yInView, int xTouch, int yTouch, boolean reportUrlPriority, ClickInfo clickInfo) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, xInView, yInView, xTouch, yTouch, reportUrlPriority, clickInfo);
                }
            }
        });
        // The add order sets the vertical stacking of icon, title, then button; the top margins
        // put the spacing above the title and above the button.
        addView(iconView, iconParams);
        addView(titleView, titleParams);
        addView(actionView, actionParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super.onTouchEvent handles the up event and triggers the
        // click, so onClick sees the values of this gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();
        }

        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(InitCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindData(AdItem adItem) {
        // A null item returns early and leaves whatever was bound before.
        if (adItem == null) {
            return;
        }
        String imageUrl = Marker.getImageUrl(adItem);
        String title = Marker.getTitle(adItem);
        String action = Marker.getActionText(getContext(), adItem);
        // The asynchronous loader is used only when the URL is non-empty and ends with the decoded
        // suffix; every other URL goes to a synchronous disk-cache lookup.
        boolean loadAsync = !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(StringDecoder.decode(new byte[]{}, 32));
        if (loadAsync) {
            AsyncLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(String url, final byte[] data, final File file) {
                    // Posting keeps the icon update on the UI thread, whichever thread delivers
                    // the callback.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImage(data, file);
                        }
                    });
                }

                @Override
                public void onError(final VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A failed load shows a bundled fallback image decoded from resources.
                            iconView.setImageBitmap(DrawableUtil.decodeResource(getContext(), StringDecoder.decode(new byte[]{}, 16)));
                        }
                    });
                }
            });
        } else {
            Bitmap imageBitmap = DiskCacheManager.getInstance().getBitmap(imageUrl);
            // On a cache miss, a different decoded resource is shown as a placeholder.
            if (imageBitmap == null) {
                iconView.setImageBitmap(DrawableUtil.decodeResource(getContext(), StringDecoder2.decode(new byte[]{}, 186)));
            } else {
                iconView.setImageBitmap(imageBitmap);
            }
        }
        // Title and action text are set at once, even while the icon may still be loading.
        titleView.setText(title);
        actionView.setText(action);
    }
}
