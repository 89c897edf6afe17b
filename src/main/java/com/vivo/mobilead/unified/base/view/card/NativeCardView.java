/*
 * Builds a horizontal native ad card whose body is one of four layouts, chosen per ad in bindAd:
 * an app-download card, an icon-and-rating card, a card over a cached cover image, or a text-only
 * card. Each bindAd call first rebuilds every child view in initViews. A build method then places
 * those shared views into its own hierarchy, and the close button, the interaction widget and the
 * close-widget overlay are added on top. Taps on the card, the icon, the logo or interaction
 * widget and the close button go to the inherited callback as ad, widget or close events. The app
 * icon is fetched asynchronously and applied on the UI thread.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdWidgetData;
import com.vivo.ad.ui.shape.RoundedBackground;
import com.vivo.ad.view.AdInteractView;
import com.vivo.ad.view.AdRoundImageView;
import com.vivo.ad.view.AdTagView;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.mobilead.cache3.DiskCacheManager;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.view.AdLogoView;
import com.vivo.mobilead.util.AdImageLoader;
import com.vivo.mobilead.util.AdImageUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.util.imageload.AsyncLoader;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class NativeCardView extends BaseAdView {
    /**
     * closeLayout and closeIcon are built in addCloseIcon, after the body layout, and
     * bindIconOverlay reads both, so they stay null until the first bind reaches that step.
     */
    private RelativeLayout closeLayout;
    private ImageView closeIcon;
    private TextView titleText;
    private AdRoundImageView appIcon;
    private ImageView starIcon;
    private TextView ratingText;
    private TextView subtitleText;
    private ImageView arrowIcon;
    private TextView descText;
    private RelativeLayout logoLayout;
    private AdLogoView adLogoView;
    /**
     * Assigned only by buildDownloadLayout; the other layouts leave it holding whatever an earlier
     * bind set, or null.
     */
    private AdTagView downloadButton;
    /**
     * Root of the body built by whichever build method bindAd picks; the image layout nests it
     * inside a framed container instead of adding it to this view directly.
     */
    private RelativeLayout contentLayout;
    /**
     * Created in bindInteractView when the ad's interaction widget is enabled, and kept so a later
     * bind can detach the old one from logoLayout.
     */
    private AdInteractView interactView;
    /**
     * Added over the close icon when close-widget data is enabled; it then takes over the close
     * click.
     */
    private AdInteractView overlayView;
    private TextView nameText;
    private TextView sizeText;
    private TextView developerText;

    /**
     * Widget clicks from the logo or the interaction view are reported as widget events; the view
     * and the isRealClick flag are dropped, and only the coordinates and click info are passed on.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, int downX, int downY, int upX, int upY, boolean isRealClick, ClickInfo clickInfo) {
            // The callback is read once into a local so the null check and the call use the same
            // reference.
            AdViewCallback callback = NativeCardView.this.callback;
            if (callback != null) {
                callback.onWidgetClick(downX, downY, upX, upY, clickInfo);
            }
        }
    };
    /**
     * Shared by the close icon and, when present, the close overlay, so either one reports the
     * same close event.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdViewCallback callback = NativeCardView.this.callback;
            if (callback != null) {
                callback.onCloseClick();
            }
        }
    };

    public NativeCardView(Context context) {
        this(context, null);
    }

    public NativeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // No child views are built here; the card stays empty until bindAd runs initViews.
        super(context, attrs, defStyleAttr);
    }

    // 静态入口：对位图做圆角处理
    public static Bitmap roundBitmap(NativeCardView view, Bitmap bitmap, float radius) {
        // Delegates to createRoundedBitmap on the given instance, so the view argument must be
        // non-null even though this method is static.
        return view.createRoundedBitmap(bitmap, radius);
    }

    /**
     * Rebuilds every shared child from scratch. removeAllViews drops the previous card. New view
     * objects are needed because a view can have only one parent, so reusing views from an earlier
     * bind would fail when a build method adds them again.
     */
    private void initViews(Context context) {
        removeAllViews();

        // A tap on the card background counts as an ad click. It uses the touch coordinates held
        // in the inherited fields and always passes the default click info.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClick(downX, downY, upX, upY, ClickInfo.DEFAULT);
                }
            }
        });

        // 设置圆角背景
        Drawable drawable = RoundedBackground.createBackground(getContext(), 16f, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 243));
        setBackground(drawable);

        appIcon = new AdRoundImageView(context, DensityUtil.dp2px(context, 15f));
        // 图标大小及边距(dp)
        int iconSize = 60;
        int iconTopBottomMargin = 14;
        int iconLeftMargin = 15;
        int iconSizePx = DensityUtil.dp2px(context, iconSize);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconSizePx, iconSizePx);
        iconLp.leftMargin = DensityUtil.dp2px(context, iconLeftMargin);
        iconLp.topMargin = DensityUtil.dp2px(context, iconTopBottomMargin);
        iconLp.bottomMargin = DensityUtil.dp2px(context, iconTopBottomMargin);
        appIcon.setLayoutParams(iconLp);
        // The id is required because the text column in the download and simple layouts is
        // positioned with RIGHT_OF this id.
        appIcon.setId(ViewIdGenerator.generateId());
        appIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps report an ad click with the click info supplied by the round image view,
        // unlike the card background, which always passes the default.
        appIcon.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, int downX, int downY, int upX, int upY, boolean isRealClick, ClickInfo clickInfo) {
                if (callback != null) {
                    callback.onAdClick(downX, downY, upX, upY, clickInfo);
                }
            }
        });

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); // 主标题
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        // The star, rating text, subtitle and arrow make up the rating row used only by
        // buildSimpleLayout; nameText and sizeText serve the download card's row instead.
        starIcon = new ImageView(context);
        LinearLayout.LayoutParams starLp = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 9));
        starLp.rightMargin = DensityUtil.dp2px(context, 3f);
        starIcon.setImageDrawable(DrawableUtil.getDrawable(context, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 78)));
        starIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        starIcon.setLayoutParams(starLp);

        ratingText = new TextView(context);
        ratingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11); // 评分文字
        ratingText.setTextColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 29)));
        ratingText.setSingleLine();
        ratingText.setIncludeFontPadding(false);

        subtitleText = new TextView(context);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subtitleText.setTextColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 193)));
        subtitleText.setSingleLine();
        subtitleText.setAlpha(0.7f);
        subtitleText.setIncludeFontPadding(false);

        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(DrawableUtil.getDrawable(context, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 226)));
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 7.42f), DensityUtil.dp2px(context, 7.4f));
        arrowLp.leftMargin = DensityUtil.dp2px(context, 4.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowLp);

        // Shared by the simple, image and text-only layouts; the image layout later restyles it,
        // which affects only this bind because the view is recreated each time.
        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12); // 广告语
        descText.setTextColor(Color.BLACK);
        descText.setAlpha(0.5f);
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);

        nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12); // 名称文字
        nameText.setTextColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 229)));
        nameText.setSingleLine();
        nameText.setAlpha(0.5f);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12); // 大小文字
        sizeText.setTextColor(Color.parseColor(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 212)));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5f);

        developerText = new TextView(context);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9); // 开发商文字
        developerText.setTextColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 227)));
        developerText.setSingleLine();
        developerText.setEllipsize(TextUtils.TruncateAt.END);

        // The logo container is right-aligned and vertically centred with a 15 dp right margin.
        // The download and simple layouts keep these params, while the image and text-only layouts
        // add it with params of their own.
        logoLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams logoLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        adLogoView = new AdLogoView(context);
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLp.addRule(RelativeLayout.CENTER_VERTICAL);
        adLogoView.setLayoutParams(logoLp);
        // Text columns are placed with LEFT_OF this id, so it must be assigned before any build
        // method runs.
        logoLayout.setId(ViewIdGenerator.generateId());
        logoLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoLayoutLp.addRule(RelativeLayout.CENTER_VERTICAL);
        logoLayoutLp.rightMargin = DensityUtil.dp2px(context, 15);
        logoLayout.setLayoutParams(logoLayoutLp);
        logoLayout.addView(adLogoView);
        // Logo clicks are widget clicks by default; bindInteractView removes this listener when an
        // enabled interaction widget takes its place.
        adLogoView.setOnAWClickListener(widgetClickListener);
    }

    @Override
    public void bindAd(AdItem adItem, int position) {
        // Must run first, because every build method and every step after it uses the views this
        // call creates.
        this.initViews(this.getContext());

        // Any one of the three flags selects the compact branch, where AdTypeUtil chooses between
        // the download card and the icon-and-rating card. Example: a template-style ad that
        // AdTypeUtil treats as a card gets the download card. A plain ad whose material lists two
        // images gets the image background, and the same ad with no images gets text-only.
        boolean isSimpleStyle = adItem.isSpecialStyle() || adItem.isTemplateStyle() || adItem.isRatingHidden();

        if (isSimpleStyle) {
            boolean isCardLayout = AdTypeUtil.isCardLayout(adItem);
            if (isCardLayout) {
                buildDownloadLayout(adItem);
            } else {
                buildSimpleLayout(adItem);
            }
        } else {
            AdMaterial material = adItem.getMaterial();
            // A null material, a null image list and an empty list all count as having no images.
            boolean noImages = material == null || material.getImageList() == null || material.getImageList().size() <= 0;
            if (noImages) {
                buildTextOnlyLayout(adItem);
            } else {
                buildImageBackgroundLayout(adItem);
            }
        }

        // Order matters here. The close icon is added after the body, so it comes later in child
        // order. bindIconOverlay reads the closeIcon and closeLayout that addCloseIcon creates, so
        // swapping these calls would dereference null on a first bind.
        addCloseIcon();
        bindInteractView(adItem);
        bindIconOverlay(adItem);
        this.pendingTask = null;
        notifyBound(this, adItem);
    }

    @Override
    public int getDefaultWidth() {
        // Uses the screen's shorter side, so the width is the same in portrait and landscape. In
        // dp terms, a 411 dp short side clamps to 360, giving 360 - 30 = 330; a 320 dp short side
        // gives 320 - 30 = 290.
        int screenWidth = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        return Math.min(DensityUtil.dp2px(getContext(), 360f), screenWidth) - DensityUtil.dp2px(getContext(), 15) * 2;
    }

    @Override
    public int getDefaultHeight() {
        // A fixed 90 dp whatever the width; each body layout is sized to getDefaultWidth by this
        // height.
        return DensityUtil.dp2px(getContext(), 90f);
    }

    /**
     * 下载样式：应用icon、标题、名称/大小、开发商、下载按钮、logo
     */
    private void buildDownloadLayout(AdItem adItem) {
        // The icon sits on the left and the logo on the right. Between them is a column holding
        // the title, a name | size row and a developer | download-button row.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        this.addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 文字说明部分左右边距(dp)
        int textLeftMargin = 10;
        int textRightMargin = 11;
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = DensityUtil.dp2px(context, textLeftMargin);
        textLp.rightMargin = DensityUtil.dp2px(context, textRightMargin);
        textLp.addRule(RelativeLayout.CENTER_VERTICAL);
        textLp.addRule(RelativeLayout.RIGHT_OF, appIcon.getId());
        textLp.addRule(RelativeLayout.LEFT_OF, logoLayout.getId());

        LinearLayout ratingLayout = new LinearLayout(context);
        ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.addView(nameText);

        View line1 = new View(context);
        // 名称与大小之间的分割线
        int line1Height = 10;
        int line1Margin = 7;
        // The divider is 1 dp wide and 10 dp tall, with 7 dp on each side separating name and
        // size.
        LinearLayout.LayoutParams line1Lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 1), DensityUtil.dp2px(context, line1Height));
        line1Lp.leftMargin = DensityUtil.dp2px(context, line1Margin);
        line1Lp.rightMargin = DensityUtil.dp2px(context, line1Margin);
        line1.setLayoutParams(line1Lp);
        line1.setBackgroundColor(Color.parseColor(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 101)));
        ratingLayout.addView(line1);
        ratingLayout.addView(sizeText);

        LinearLayout downloadLayout = new LinearLayout(context);
        downloadLayout.setOrientation(LinearLayout.HORIZONTAL);
        downloadLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams incLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the developer name take the width left after the divider and the button,
        // which keep weight 0; the ellipsis set in initViews trims it when it is too long.
        incLp.weight = 1;
        downloadLayout.addView(developerText, incLp);

        View line2 = new View(context);
        int line2Margin = 4;
        int line2Height = 8;
        LinearLayout.LayoutParams line2Lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 1), DensityUtil.dp2px(context, line2Height));
        line2Lp.leftMargin = DensityUtil.dp2px(context, line2Margin);
        line2Lp.rightMargin = DensityUtil.dp2px(context, line2Margin);
        line2Lp.weight = 0;
        line2.setBackgroundColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 68)));
        downloadLayout.addView(line2, line2Lp);

        LinearLayout.LayoutParams downLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        downLp.weight = 0;
        downloadButton = new AdTagView(getContext());
        downloadButton.setTagColor(Color.parseColor(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 177)), 9);
        downloadButton.setId(ViewIdGenerator.generateId());
        downloadLayout.addView(downloadButton, downLp);

        linearLayout.addView(titleText);
        int labelTopMargin = 4;
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLp.topMargin = DensityUtil.dp2px(context, labelTopMargin);
        linearLayout.addView(ratingLayout, labelLp);

        LinearLayout.LayoutParams labelsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelsLp.topMargin = DensityUtil.dp2px(context, labelTopMargin);
        linearLayout.addView(downloadLayout, labelsLp);

        // appIcon and logoLayout keep the params set in initViews; only the text column needs
        // textLp, which refers to both of their ids.
        contentLayout.addView(appIcon);
        contentLayout.addView(linearLayout, textLp);
        contentLayout.addView(logoLayout);

        String iconUrl = AdImageUtil.getIconUrl(adItem);
        this.loadIconInto(appIcon, iconUrl);

        AdAppInfo appInfo = adItem.getAppInfo();
        // When app info is missing or ratings are hidden, the name/size row is hidden, and
        // nameText, sizeText, developerText and the title link are not filled in.
        if (appInfo != null) {
            if (adItem.isRatingHidden()) {
                ratingLayout.setVisibility(GONE);
            } else {
                String appName = "";
                if (!TextUtils.isEmpty(appInfo.getAppName())) {
                    // 名称前缀
                    appName = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 55) + appInfo.getAppName();
                    // 名称长度
                    int nameMaxLen = 8;
                    // The limit covers prefix and name together, so the prefix uses up part of the
                    // 8 characters; a 12-character combined string keeps only its first 8.
                    if (appName.length() > nameMaxLen) {
                        appName = appName.substring(0, nameMaxLen);
                    }
                    nameText.setText(appName);
                }

                // The size is divided by 1024 and floored at 1. For example, 5000 gives 4, while
                // 500, 0 or a negative size all give 1, so the label never shows zero.
                long appSize = appInfo.getSize();
                int realSizeText = 1;
                if ((int) (appSize / 1024) > 0) {
                    realSizeText = (int) (appSize / 1024);
                }
                sizeText.setText(realSizeText + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 129));
                developerText.setText(appInfo.getDeveloper());
                AdImageLoader.bindTextLink(getContext(), adItem, titleText, appInfo.getLinkUrl());
            }
        } else {
            ratingLayout.setVisibility(GONE);
        }
        // sourceType is an inherited field, passed through unchanged.
        downloadButton.bindAd(adItem, sourceType);
        // Every layout runs the same reset, show and setText sequence on the logo.
        adLogoView.reset();
        adLogoView.show();
        adLogoView.setText(adItem);
    }


    /**
     * 样式1：应用icon、标题、评分、广告语、logo
     */
    private void buildSimpleLayout(AdItem adItem) {
        // Same skeleton as the download card, but the second row holds the star, rating, divider,
        // subtitle and arrow, and a description line comes last.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);

        this.addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = DensityUtil.dp2px(context, 10);
        textLp.rightMargin = DensityUtil.dp2px(context, 11);
        textLp.addRule(RelativeLayout.CENTER_VERTICAL);
        textLp.addRule(RelativeLayout.RIGHT_OF, appIcon.getId());
        textLp.addRule(RelativeLayout.LEFT_OF, logoLayout.getId());

        LinearLayout ratingLayout = new LinearLayout(context);
        ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.addView(starIcon);
        ratingLayout.addView(ratingText);

        View line = new View(context);
        LinearLayout.LayoutParams line1Lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 1), DensityUtil.dp2px(context, 8));
        line1Lp.leftMargin = DensityUtil.dp2px(context, 7);
        line1Lp.rightMargin = DensityUtil.dp2px(context, 7);
        line1Lp.topMargin = DensityUtil.dp2px(context, 0.33f);
        line.setLayoutParams(line1Lp);
        line.setBackgroundColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 169)));
        line.setAlpha(0.7f);
        ratingLayout.addView(line);

        ratingLayout.addView(subtitleText);
        ratingLayout.addView(arrowIcon);

        linearLayout.addView(titleText);

        // 评分和文字说明之间的上下间隔
        int labelTopMargin = 4;
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLp.topMargin = DensityUtil.dp2px(context, labelTopMargin);
        linearLayout.addView(ratingLayout, labelLp);

        LinearLayout.LayoutParams lblp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lblp.topMargin = DensityUtil.dp2px(context, labelTopMargin);
        linearLayout.addView(descText, lblp);

        contentLayout.addView(appIcon);
        contentLayout.addView(linearLayout, textLp);
        contentLayout.addView(logoLayout);

        String iconUrl = AdImageUtil.getIconUrl(adItem);
        this.loadIconInto(appIcon, iconUrl);

        // 标题和跳转链接
        AdMaterial material = adItem.getMaterial();
        // The title is bound only when the ad has material; otherwise it keeps no text from this
        // method.
        if (material != null) {
            AdImageLoader.bindTextLink(getContext(), adItem, titleText, material.getLinkUrl());
        }

        // 评分
        AdAppInfo appInfo = adItem.getAppInfo();
        if (appInfo != null) {
            if (adItem.isRatingHidden()) {
                ratingLayout.setVisibility(GONE);
            } else {
                // Concatenating with "" turns the rating into its string form whatever its numeric
                // type.
                ratingText.setText(appInfo.getRating() + "");
                subtitleText.setText(formatSubtitle(appInfo));
            }
        } else {
            ratingLayout.setVisibility(GONE);
        }

        descText.setText(getDescription(adItem));
        adLogoView.reset();
        adLogoView.show();
        adLogoView.setText(adItem);
    }

    /**
     * Returns the subtitle with a fixed suffix appended, or a fixed fallback string when app info
     * is null or the subtitle is null or empty.
     */
    private String formatSubtitle(AdAppInfo appInfo) {
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getSubtitle())) {
            return appInfo.getSubtitle() + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 186);
        }
        return u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 54);
    }

    /**
     * 样式2：主图背景、标题、广告语、logo
     */
    private void buildImageBackgroundLayout(AdItem adItem) {
        Context context = getContext();
        // The outer frame carries its own rounded background at the full card size, and the
        // content strip is centred inside it.
        FrameLayout frameLayout = new FrameLayout(context);
        Drawable drawable = RoundedBackground.createBackground(context, 16f, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 237));
        frameLayout.setBackground(drawable);
        addView(frameLayout, new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight()));

        contentLayout = new RelativeLayout(context);
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);

        // Restyling these views affects only this bind, because initViews made fresh text views,
        // so the white bold text with shadow does not carry over to a later bind that uses another
        // layout.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setShadowLayer(4, 0, 4, Color.parseColor(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 208)));
        descText.setTextColor(Color.WHITE);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        descText.setShadowLayer(4, 0, 4, Color.parseColor(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 181)));
        // initViews set descText to 0.5 alpha; full opacity keeps it readable over the image.
        descText.setAlpha(1.0f);
        infoLayout.addView(titleText);
        infoLayout.addView(descText);

        // 文字说明部分左边距及上下间距
        int descHorizontalMargin = 24;
        float descVerticalMargin = DensityUtil.dp2px(context, 27f);

        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = DensityUtil.dp2px(context, descHorizontalMargin);
        textLp.topMargin = DensityUtil.dp2px(context, descVerticalMargin);
        textLp.bottomMargin = DensityUtil.dp2px(context, descVerticalMargin);
        textLp.addRule(RelativeLayout.CENTER_VERTICAL);
        textLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLp.addRule(RelativeLayout.LEFT_OF, logoLayout.getId());
        contentLayout.addView(infoLayout, textLp);

        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLp.addRule(RelativeLayout.CENTER_VERTICAL);
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 右边距(dp)
        int logoRightMargin = 15;
        logoLp.rightMargin = DensityUtil.dp2px(context, logoRightMargin);
        // logoLayout is added with new params here, replacing the ones from initViews, though with
        // the same alignment and margin.
        contentLayout.addView(logoLayout, logoLp);
        adLogoView.reset();
        adLogoView.show();
        adLogoView.setText(adItem);
        AdMaterial material = adItem.getMaterial();
        if (material != null) {
            AdImageLoader.bindTextLink(getContext(), adItem, titleText, material.getLinkUrl());
            List<String> imageList = material.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                // Only the first image is used, and only when it is already in the disk cache. No
                // download starts here, so an uncached image leaves the strip without a picture
                // background.
                String bg = imageList.get(0);

                final Bitmap bitmap = DiskCacheManager.getInstance().getBitmap(bg);
                if (bitmap != null) {
                    // The unscaled bitmap is shown at once. A copy scaled to the card's default
                    // size is then blurred and handed, with this view and the context, to
                    // BlurCallback.
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    Bitmap scaledBitmap = BitmapUtil.scaleBitmap(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapUtil.blur(scaledBitmap, 1.0f, 50, new BlurCallback(this, context, scaledBitmap));
                }
            }
        }

        descText.setText(getDescription(adItem));
        // A 52 dp strip centred in the 90 dp frame leaves 19 dp of frame above and below it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtil.dp2px(context, 52f));
        params.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.addView(contentLayout, params);
    }

    /**
     * 样式3：纯文字信息，标题、广告语、logo
     */
    private void buildTextOnlyLayout(AdItem adItem) {
        // Same text column and logo as the image layout, but with the default dark text from
        // initViews and no background picture.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(titleText);
        linearLayout.addView(descText);

        // 文字说明部分左边距及上下间距
        int descHorizontalMargin = 24;
        float descVerticalMargin = DensityUtil.dp2px(context, 27f);

        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = DensityUtil.dp2px(context, descHorizontalMargin);
        textLp.topMargin = DensityUtil.dp2px(context, descVerticalMargin);
        textLp.bottomMargin = DensityUtil.dp2px(context, descVerticalMargin);
        textLp.addRule(RelativeLayout.CENTER_VERTICAL);
        textLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLp.addRule(RelativeLayout.LEFT_OF, logoLayout.getId());
        contentLayout.addView(linearLayout, textLp);

        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLp.addRule(RelativeLayout.CENTER_VERTICAL);
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 右边距(dp)
        int logoRightMargin = 15;
        logoLp.rightMargin = DensityUtil.dp2px(context, logoRightMargin);
        contentLayout.addView(logoLayout, logoLp);

        AdMaterial material = adItem.getMaterial();
        if (material != null) {
            AdImageLoader.bindTextLink(getContext(), adItem, titleText, material.getLinkUrl());
        }
        descText.setText(getDescription(adItem));
        adLogoView.reset();
        adLogoView.show();
        adLogoView.setText(adItem);
    }

    /**
     * Builds the close button in a container placed 8 dp from the left and 2.33 dp from the top;
     * the icon itself is 16 dp square.
     */
    private void addCloseIcon() {
        closeLayout = new RelativeLayout(getContext());
        closeIcon = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 16f), DensityUtil.dp2px(getContext(), 16f));
        closeIcon.setLayoutParams(lp);
        closeIcon.setImageDrawable(DrawableUtil.getDrawable(getContext(), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 2)));
        closeIcon.setOnClickListener(closeClickListener);

        // 左上角关闭按钮的边距
        FrameLayout.LayoutParams sizeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        sizeLp.leftMargin = DensityUtil.dp2px(getContext(), 8f);
        sizeLp.topMargin = DensityUtil.dp2px(getContext(), 2.33f);
        // closeLayout is a RelativeLayout, so adding the icon converts its frame params into
        // RelativeLayout params, the type bindIconOverlay checks for before resizing.
        closeLayout.addView(closeIcon);
        addView(closeLayout, sizeLp);
    }

    /**
     * With close-widget data, the icon is resized from that data, using 16 dp as the default, and
     * centred in its container. If the widget is enabled, the overlay receives the data and the
     * close click, and the icon loses its own listener, so the close event comes only from the
     * overlay.
     */
    private void bindIconOverlay(AdItem adItem) {
        AdWidgetData data = adItem.getCloseWidgetData();
        if (data != null) {
            overlayView = new AdInteractView(getContext());
            ViewGroup.LayoutParams lp = closeIcon.getLayoutParams();
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // 16 为默认的关闭按钮大小
                rlp.width = data.getWidth(getContext(), 16f);
                rlp.height = data.getHeight(getContext(), 16f);
                closeIcon.setLayoutParams(rlp);
            }
            if (data.isEnabled()) {
                closeIcon.setOnClickListener(null);
                overlayView.setDataToView(data);
                overlayView.setOnClickListener(closeClickListener);
                // Added after the icon, so the overlay lies above it in the container.
                closeLayout.addView(overlayView);
            }
        }

    }

    /**
     * Without interaction-widget data nothing changes, and the logo keeps the widget listener set
     * in initViews.
     */
    private void bindInteractView(AdItem adItem) {
        AdWidgetData data = adItem.getInteractWidgetData();
        if (data == null) {
            return;
        }
        // Detaches the view left from an earlier bind before a new one may be created.
        if (interactView != null) {
            logoLayout.removeView(interactView);
        }
        adLogoView.bindAd(adItem, 1);
        // When enabled, the interaction view joins the logo container and takes over widget
        // clicks, and the logo loses its listener. When disabled, only the logo binding above
        // applies.
        if (data.isEnabled()) {
            interactView = new AdInteractView(getContext());
            adLogoView.setOnAWClickListener(null);
            interactView.setOnADWidgetClickListener(widgetClickListener);
            interactView.setDataToView(data);
            logoLayout.addView(interactView);
        }
    }

    /**
     * Masks the bitmap to rounded corners. The canvas is cleared to transparent, and a rounded
     * rectangle is painted as the mask. SRC_IN then draws the source only where the mask has
     * pixels, so the corners stay transparent. The radius is in the bitmap's pixels, and the
     * output has the same size as the input.
     */
    private Bitmap createRoundedBitmap(Bitmap bitmap, float radius) {
        // ARGB_4444 keeps an alpha channel, which the transparent corners need, at a lower colour
        // depth.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return output;
    }

    // 加载图标到指定的ImageView
    private void loadIconInto(final AdRoundImageView icon, String url) {
        // Each result, a decoded bitmap or raw file data, is applied through post, so the icon is
        // updated on the view's UI thread rather than on the loader's thread.
        AsyncLoader.getInstance().loadImage(url, new ImageLoadCallback() {

            @Override
            public void onBitmapLoaded(String imageUrl, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (icon != null) {
                            icon.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileLoaded(String url, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (icon != null) {
                            // For file results, the overlay colour is set before the bytes and the
                            // file are handed to the icon as GIF data.
                            icon.setGifRoundWithOverlayColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 171)));
                            icon.setGifData(bytes, file);
                        }
                    }
                });
            }
        });
    }

}
