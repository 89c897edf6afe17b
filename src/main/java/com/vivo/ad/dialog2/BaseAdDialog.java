/*
 * Base for an ad dialog whose view tree is built in code: a RelativeLayout root holds a vertical
 * content column with a small top-right close control, subclass content and a round bottom close
 * button. When the ad supports feedback, a narrow column of three feedback options sits to its
 * left. The constructor fixes the order: window setup, initLayout, the subclass's initAdViews,
 * then loadAdView, which attaches an ad container to slideView. A tapped feedback option stores
 * its index in choice and opens a FeedbackPanel of that type, and setMode picks which close
 * control shows.
 */
package com.vivo.ad.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdContainerView;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.view.AdClickHandler;
import com.vivo.ad.view.AdSlideView;
import com.vivo.ad.view.FeedbackPanel;
import com.vivo.mobilead.listener.ListenerProxy;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.ViewIdGenerator;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public abstract class BaseAdDialog extends Dialog implements DialogInterface.OnShowListener {
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    private LinearLayout feedbackLayout;
    private FrameLayout closeContainer;
    private Button closeButton;
    public Button dismissButton;
    public AdContainerView adView;
    public AdSlideView slideView;
    public AdItem adModel;
    public com.vivo.mobilead.callback.AdLoadCallback dataCallback;
    public TextView titleView;
    public TextView descriptionView;
    public TextView nameView;
    public TextView adTagView;
    public TextView priceView;
    public TextView ratingView;
    public TextView actionView;
    public TextView hintView;
    public AdClickHandler clickHandler;
    public String slotId;
    public AdDialogInfo dialogInfo;
    public AdItem2 adItem;
    /**
     * Index of the last tapped feedback option, 0, 1 or 2, passed to FeedbackPanel.showWithType.
     */
    public int choice;
    public int adStyle;
    public OnPositionChangedListener locationListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    /**
     * Layout mode read by updateButtonsLayout: 0 lets orientation choose the close control, 1
     * always shows the bottom button, and any other value changes nothing.
     */
    private int mode = 0;
    /**
     * Feedback column top margins in dp, applied through setFeedbackMargin, which converts them to
     * pixels.
     */
    private float portraitMargin = 20f;
    private float landscapeMargin = 45f;

    public BaseAdDialog(Context context, AdItem model, AdItem2 item, AdDialogInfo info, String id, AdClickHandler handler, com.vivo.mobilead.callback.AdLoadCallback call, int style) {
        super(context, android.R.style.Theme_Dialog);
        this.adStyle = style;
        this.dataCallback = call;
        this.adModel = model;
        this.slotId = id;
        this.adItem = item;
        this.dialogInfo = info;
        this.clickHandler = handler;
        // The dialog closes only through its own close controls, not by a touch outside it.
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // A transparent window background leaves only the built views visible, with no frame
        // around them.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // requestWindowFeature has to run before a content view is set, so it comes ahead of
        // building the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Order matters: initLayout adds the close controls and calls initAdContent, then
        // initAdViews runs, and loadAdView must find slideView non-null because it adds the ad
        // container to it on first use.
        initLayout();
        initAdViews();
        loadAdView(model, context);
    }

    /**
     * Static entry point the option click listeners below call to open the feedback panel for this
     * dialog.
     */
    public static void triggerFeedback(BaseAdDialog dialog) {
        dialog.showFeedbackPanel();
    }

    /**
     * Builds a 16dp-wide vertical column of three small labels, adds it to rootLayout and returns
     * it, so initLayout can place the content column to its right by id.
     */
    private View createFeedbackOptions() {
        int topMargin = DensityUtil.dp2px(getContext(), 20f);
        // When the orientation reported is 2, the column starts 10dp from the top instead of 20dp.
        if (2 == DensityUtil.getOrientation(getContext())) {
            topMargin = DensityUtil.dp2px(getContext(), 10);
        }
        feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams feedbackLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 16), ViewGroup.LayoutParams.WRAP_CONTENT);
        feedbackLayoutParams.topMargin = topMargin;
        feedbackLayout.setLayoutParams(feedbackLayoutParams);
        feedbackLayout.setId(ViewIdGenerator.generateViewId());
        float rdd = DensityUtil.dp2px(getContext(), 3);
        // GradientDrawable radii come as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two left corners are rounded by 3dp.
        float[] radius = new float[]{rdd, rdd, 0, 0, 0, 0, rdd, rdd};
        int pxPadding = DensityUtil.dp2px(getContext(), 3);
        TextView textView2 = new TextView(getContext());
        textView2.setText(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 240));
        textView2.setId(ViewIdGenerator.generateViewId());
        textView2.setTextColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 47)));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView2.setPadding(pxPadding, pxPadding, pxPadding, pxPadding);
        Drawable drawable2 = createRoundDrawable(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 173)), radius);
        textView2.setBackground(drawable2);
        LinearLayout.LayoutParams textViewParam2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(getContext());
        textView.setText(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 201));
        textView.setTextColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 3)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setPadding(pxPadding, pxPadding, pxPadding, pxPadding);
        Drawable drawable = createRoundDrawable(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 61)), radius);
        textView.setBackground(drawable);
        LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParam.topMargin = DensityUtil.dp2px(getContext(), 4);
        TextView textView1 = new TextView(getContext());
        textView1.setText(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 140));
        textView1.setTextColor(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 202)));
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView1.setPadding(pxPadding, pxPadding, pxPadding, pxPadding);
        Drawable drawable1 = createRoundDrawable(Color.parseColor(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 197)), radius);
        textView1.setBackground(drawable1);
        LinearLayout.LayoutParams textViewParam1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParam1.topMargin = DensityUtil.dp2px(getContext(), 4);
        // Top to bottom the labels are textView2, textView and textView1; the lower two get a 4dp
        // gap above them.
        feedbackLayout.addView(textView2, textViewParam2);
        feedbackLayout.addView(textView, textViewParam);
        feedbackLayout.addView(textView1, textViewParam1);
        rootLayout.addView(feedbackLayout);
        // Each label sets its own choice (textView2 gives 0, textView 1, textView1 2), reports the
        // click, then opens the panel, so the panel always sees the index just set.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = 1;
                AdClickReporter.reportFeedbackClick(adModel, slotId);
                triggerFeedback(BaseAdDialog.this);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = 0;
                AdClickReporter.reportFeedbackClick(adModel, slotId);
                triggerFeedback(BaseAdDialog.this);
            }
        });
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = 2;
                AdClickReporter.reportFeedbackClick(adModel, slotId);
                triggerFeedback(BaseAdDialog.this);
            }
        });

        return feedbackLayout;
    }

    /**
     * 初始化布局和结构显示
     */
    private void initLayout() {
        rootLayout = new RelativeLayout(getContext());

        int width = DensityUtil.dp2px(getContext(), 266.67f);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Only when feedback is supported is the feedback column created, and the content column
        // is laid out to the right of it; otherwise the content column stands alone at 266.67dp
        // wide.
        if (AdTypeUtil.isFeedbackSupported(adModel)) {
            View view = createFeedbackOptions();
            rootParams.addRule(RelativeLayout.ALIGN_LEFT);
            rootParams.addRule(RelativeLayout.ALIGN_TOP);
            rootParams.addRule(RelativeLayout.RIGHT_OF, view.getId());
        }

        rootLayout.addView(contentLayout, rootParams);

        // Calls run in this order so the content column reads top to bottom: the top-right close,
        // then the subclass content, then the bottom close button.
        initTopRightClose();

        initAdContent();

        initCloseButton();
    }

    /**
     * Creates a new FeedbackPanel on every call and forwards its show and dismiss events to
     * onPanelToggled as true and false, which subclasses can override.
     */
    private void showFeedbackPanel() {
        FeedbackPanel feedbackPanel = new FeedbackPanel(this.getContext(), this.adModel, this.slotId);
        feedbackPanel.setStateListener(new FeedbackPanel.StateListener() {
            @Override
            public void dismiss() {
                onPanelToggled(false);

            }

            @Override
            public void onShow() {
                onPanelToggled(true);
            }
        });
        feedbackPanel.showWithType(this.choice);
    }

    public abstract void initAdViews();

    public abstract void initAdContent();

    /**
     * 初始化关闭按钮
     */
    public void initCloseButton() {
        // A 33dp square button centred below the content, 27dp under it; a tap dismisses the
        // dialog.
        dismissButton = new Button(getContext());
        dismissButton.setBackgroundDrawable(DrawableUtil.getDrawable(getContext(),
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 127)));
        int size = DensityUtil.dp2px(getContext(), 33);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = DensityUtil.dp2px(getContext(), 27);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        dismissButton.setLayoutParams(params);
        contentLayout.addView(dismissButton);
        dismissButton.setOnClickListener(dismissClickListener);
    }

    /**
     * 初始化右上角关闭
     */
    public void initTopRightClose() {
        // The visible 15.33dp icon sits inside a 25dp FrameLayout that takes the click, so the tap
        // target is larger than the icon, and the icon itself is made non-clickable.
        FrameLayout.LayoutParams topCloseParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 15.33f),
                DensityUtil.dp2px(getContext(), 15.33f));
        topCloseParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        closeButton = new Button(getContext());
        closeButton.setClickable(false);
        closeButton.setBackgroundDrawable(DrawableUtil.getDrawable(getContext(),
                u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 66)));
        closeButton.setLayoutParams(topCloseParams);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(getContext(), 25), DensityUtil.dp2px(getContext(), 25));
        linearLayoutParams.gravity = Gravity.RIGHT;
        closeContainer = new FrameLayout(getContext());
        closeContainer.setLayoutParams(linearLayoutParams);
        closeContainer.addView(closeButton);
        contentLayout.addView(closeContainer);
        closeContainer.setOnClickListener(dismissClickListener);
    }

    /**
     * In mode 0 with orientation 1, the bottom button shows at 27dp and the top close hides, with
     * a 20dp feedback margin; with any other orientation the top close shows instead, with a 45dp
     * margin. In mode 1 the bottom button always shows, 27dp down for orientation 1 and 13dp
     * otherwise, with a 20dp margin.
     */
    public void updateButtonsLayout() {
        int size = DensityUtil.dp2px(getContext(), 33);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        int dire = DensityUtil.getOrientation(getContext());
        if (mode == 0) {
            if (dire == 1) {
                closeParams.topMargin = DensityUtil.dp2px(getContext(), 27);
                closeParams.gravity = Gravity.CENTER_HORIZONTAL;
                dismissButton.setLayoutParams(closeParams);
                dismissButton.setVisibility(View.VISIBLE);
                closeContainer.setVisibility(View.GONE);
                setFeedbackMargin(portraitMargin);
            } else {
                closeContainer.setVisibility(View.VISIBLE);
                dismissButton.setVisibility(View.GONE);
                setFeedbackMargin(landscapeMargin);
            }
        } else if (mode == 1) {
            dismissButton.setVisibility(View.VISIBLE);
            closeContainer.setVisibility(View.GONE);
            if (dire == 1) {
                closeParams.topMargin = DensityUtil.dp2px(getContext(), 27);
            } else {
                closeParams.topMargin = DensityUtil.dp2px(getContext(), 13);
            }
            closeParams.gravity = Gravity.CENTER_HORIZONTAL;
            dismissButton.setLayoutParams(closeParams);
            setFeedbackMargin(portraitMargin);
        }
    }

    public void onPanelVisible(boolean visible) {
    }

    public void onPanelToggled(boolean toggled) {

    }

    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Reports slideView's screen rectangle to locationListener as left, top, right and bottom; for
     * a location of (10, 20) and a size of (100, 50) it passes 10, 20, 110, 70. Nothing is
     * reported if either array comes back null or shorter than two.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (locationListener != null && slideView != null) {
            int[] xy = ScreenUtil.getLocation(slideView);
            int[] wh = ScreenUtil.getSize(slideView);
            if (xy != null && xy.length > 1 && wh != null && wh.length > 1) {
                locationListener.onPositionChanged(dialog, xy[0], xy[1], xy[0] + wh[0], xy[1] + wh[1]);
            }
        }
    }

    /**
     * The first call builds the ad container, gives it a generated id and adds it to slideView
     * aligned to the right; later calls feed a new builder into the existing container instead of
     * adding another. The builder takes the show and dismiss listeners held at the time of the
     * call.
     */
    public void loadAdView(AdItem itemModel, Context context) {
        AdContainerView.AdViewBuilder adViewBuilder =
                new AdContainerView.AdViewBuilder(context, itemModel, slotId);
        adViewBuilder.setOnShowListener(showListener);
        adViewBuilder.setOnDismissListener(dismissListener);
        if (adView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adView = adViewBuilder.build();
            adView.setId(ViewIdGenerator.generateViewId());
            slideView.addView(adView, params);
        } else {
            adView.update(adViewBuilder);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Stores the mode and lays out the close controls again at once for the current orientation.
     */
    public void setMode(int mode) {
        this.mode = mode;
        updateButtonsLayout();
    }

    /**
     * Along with storing the listener, registers a ListenerProxy built from this dialog as its
     * show listener, which is how onShow gets to report positions.
     */
    public void setLocationListener(OnPositionChangedListener listener) {
        locationListener = listener;
        setOnShowListener(new ListenerProxy<>(this));
    }

    public Drawable createRoundDrawable(int color, float[] radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(radius);

        return gradientDrawable;
    }

    /**
     * Does nothing unless the ad supports feedback and the column exists; the cast holds because
     * the column was given RelativeLayout params when it was created.
     */
    public void setFeedbackMargin(float margin) {
        if (!AdTypeUtil.isFeedbackSupported(adModel)) {
            return;
        }
        if (feedbackLayout != null) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) feedbackLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(getContext(), margin);
            feedbackLayout.setLayoutParams(layoutParams);
        }
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(DialogInterface dialog, int x, int y, int endX, int endY);
    }
}
