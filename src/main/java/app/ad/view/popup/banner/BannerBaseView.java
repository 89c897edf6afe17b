/*
 * Abstract FrameLayout base for banner popup ad views, built around an ActivityHolder and the
 * AdInfo it carries. The constructor keeps the holder, takes its ad info and runs the subclass's
 * initViews only when both are present. show() attaches the view to the holder's activity window
 * through WindowRegistry; it stops early when there is no ad info or the view already has a
 * parent, and it passes attach failures to onShowFailed. closeInternal tears the view down, and
 * when called with 1 it also fires the close callback, shows the follow-up popup or reports
 * events, and releases the ad and the holder.
 */
package app.ad.view.popup.banner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ad.view.popup.listener.AppConfig;
import app.ad.view.popup.listener.AppRuntime;
import app.ads.config.xml.util.Logger2;
import app.ad.common.util.window.WindowRegistry;
import app.ad.view.model.AdInfo;
import ad.banner.view.AdItem;
import app.ad.view.popup.ActivityHolder;
import ad.banner.view.BaseSlotManager;
import app.ad.view.popup.PopupConfig;
import app.core.internal.res.text.StringPool;
import app.core.internal.res.text.StringTable;

public abstract class BannerBaseView extends FrameLayout implements AppRuntime {


    /**
     * Set in the constructor, used by show() to find the activity, then closed and cleared by a
     * full close.
     */
    public ActivityHolder    holder;

    public AdInfo                         adInfo;
    public PopupConfig.Options    popupOptions;
    public Bitmap                         bitmap;
    public Animator                       animator;
    public List<View>                     views = new ArrayList<>();
    /**
     * Set through setCloseListener; a full close calls its onClose and then clears it.
     */
    public AppConfig                  appConfig;
    public boolean                        isClosed;
    public List<ActivityHolder>    holders;
    public List<AdInfo>    adInfos;

    public BannerBaseView(Context context, ActivityHolder activity) {
        this(context, (AttributeSet) null, activity);
    }


    public BannerBaseView(Context context, AttributeSet attrs, ActivityHolder activity) {
        this(context, attrs, 0, activity);
    }

    public BannerBaseView(Context context, AttributeSet attr, int defStyle, ActivityHolder activity) {
        super(context, attr, defStyle);
        // Kept even when the constructor returns early below, but adInfo then stays null, so
        // show() only logs a warning.
        holder = activity;

        if (activity == null || activity.getAdInfo() == null) {
            // 极端情况直接return
            return;
        }
        this.holder = activity;
        adInfo = activity.getAdInfo();
        // Runs inside the superclass constructor, before the subclass's own field initializers and
        // constructor body have run.
        initViews();
    }

    public abstract void initViews();

    public abstract String getAdTypeName();

    public abstract void setBitmapImage(Bitmap bitmap);

    public abstract void bindPopupView(View parentView);

    public abstract void onAdLoaded(PopupConfig config);

    public abstract void onAdClosed(AdItem param);

    public abstract boolean isPopupShowing();

    public abstract void setCloseText(AdItem item, String text);





    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public abstract void onShowFailed(AdItem adItem);


    @Override
    public void setCloseListener(AppConfig config) {
        this.appConfig = config;
    }

    @Override
    public void close() {
        // The public close always takes the full path with 1.
        closeInternal(1);
    }

    /**
     * Only 1 fires the callback, the popup or reports, and the release; any other value only
     * removes views and drops the bitmap reference.
     */
    public void closeInternal(int videoEnd) {
        // Each teardown phase has its own try, so a failure is logged and the later phases still
        // run.
        if (animator != null) {
            try {
                animator.cancel();
                animator = null;
            } catch (Exception error) {
                Logger2.logError(StringPool.decode(new byte[]{}, 96), StringPool.decode(new byte[]{}, 60), error);
            }
        }
        try {
            removeAllViews();
            WindowRegistry.detach(this);
            views.clear();
        } catch (Exception error) {
            Logger2.logError(StringPool.decode(new byte[]{}, 163), StringTable.decode(new byte[]{}, 146), error);
        }

        // Only the reference is dropped; the bitmap is not recycled here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }

        if (videoEnd == 1) {
            try {
                AppConfig callbackInfo = appConfig;
                if (callbackInfo != null) {
                    callbackInfo.onClose();
                }

                // 弹窗
                if (adInfo != null) {
                    // A type of -1 means no follow-up popup; three events are reported instead,
                    // tagged banner, popup and close, with the ad's time.
                    if (adInfo.getType() != -1) {// 显示弹窗
                        adInfo.showPopup();
                    } else {
                        AdInfo.report(adInfo.getEvent(StringTable.decode(new byte[]{}, 218)), AdInfo.AdType.AD_TYPE_BANNER, adInfo.getTime());
                        AdInfo.report(adInfo.getEvent(StringTable.decode(new byte[]{}, 56)), AdInfo.AdType.AD_TYPE_POPUP, adInfo.getTime());
                        AdInfo.report(adInfo.getEvent(StringPool.decode(new byte[]{}, 162)), AdInfo.AdType.AD_TYPE_CLOSE, adInfo.getTime());
                    }
                    // Runs in both branches, after the popup or the reports.
                    adInfo.release();
                }
            } catch (Exception error) {
                Logger2.logError(StringTable.decode(new byte[]{}, 11), StringTable.decode(new byte[]{}, 31), error);
            }

            try {
                // ActivityHolder is used through its BaseSlotManager type; clearing it stops a
                // second full close from closing it again.
                BaseSlotManager slotManager = holder;
                if (slotManager != null) {
                    slotManager.close();
                    holder = null;
                }
                appConfig = null;
                popupOptions = null;
                // Once cleared, later show() calls stop at the null check.
                adInfo = null;
            } catch (Exception error) {
                Logger2.logError(StringTable.decode(new byte[]{}, 201), StringPool.decode(new byte[]{}, 127), error);
            }
        }
    }

    @Override
    public void onClick() {
    }




    @Override
    public void show(AdItem globalAdWatcher) {

        if (adInfo == null) {

            Logger2.logWarning(StringPool.decode(new byte[]{}, 132), StringTable.decode(new byte[]{}, 252));

            return;
        }


        // Already attached: the repeat call is logged and tracked, and no second attach is made.
        if (getParent() != null) {
            Logger2.logWarning(StringPool.decode(new byte[]{}, 116), StringPool.decode(new byte[]{}, 74) + this);
            // 上报
            adInfo.track(StringPool.decode(new byte[]{}, 186), StringTable.decode(new byte[]{}, 139), "", "");
            return;
        } else if (!WindowRegistry.attach(this, holder.getActivity())) {

            onShowFailed(globalAdWatcher);
        }

    }




}
