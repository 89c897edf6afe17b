/*
 * Carries a loaded native ad's display data to the game and links it back to its AdItem. View
 * registration goes through the action callback, which must be set before registerView or
 * getAdView is called. getAdView moves the video view, if there is one, into a new FrameLayout and
 * registers that container with no click views. release closes the owning item, which tells its
 * internal listener and moves its status to closed.
 */
package ad.mediation.base.ad;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.banner.view.AdItem;
import ad.mediation.agent.NativeAdActionCallback;
import shield.ads.core.reward.AdCallback;

// The native ad data handed to the game: texts, icon, images, label and video view; a screen that shows
// the ad whole (SplashActivity) takes its view and releases it
public class NativeAdHolder extends ad.mediation.agent.ad.ActivityHolder implements AdCallback {
    private final AdItem adItem;
    private Bitmap iconBitmap;
    private String iconUrl;
    private String title;
    private String desc;
    private String buttonText;
    private String label;
    private List<String> imageUrls;
    private NativeAdActionCallback actionCallback;
    private VideoListener videoListener;

    public interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoError(int code, String msg);

        void onVideoAdComplete();
    }

    /**
     * The application argument is not stored. The ad type is copied from the item once, so a later
     * change to the item's type does not reach this holder.
     */
    public NativeAdHolder(Application application, AdItem adItem) {
        this.adType = adItem.getType();
        this.adItem = adItem;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNativeResponse(Object nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setActionCallback(NativeAdActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public String getLabel() {
        return label;
    }

    public void showLabel(String label) {
        this.label = label;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    // The game shows the ad in its container; the clicks on the given views go to the ad
    public void registerView(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams lp) {
        // The action callback passes the container, click views and layout params on to the native
        // agent, along with its load listener's item and this holder.
        actionCallback.registerView(container, clickViews, lp);
    }

    // The ad's own view: its video, if any, in a container registered with the native agent
    public View getAdView(Context context) {
        FrameLayout container = new FrameLayout(context);
        if (videoView != null) {
            // A view can have only one parent, so the video is taken out of a container built by
            // an earlier call before it is added to the new one; otherwise addView would throw.
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            container.addView(videoView);
        }
        // Registered with no click views and no layout params, for a screen that shows the whole
        // ad.
        registerView(container, null, null);
        return container;
    }

    public void release() {
        // Closing the item tells the native agent through the internal listener and posts the
        // close result if the ad was shown.
        adItem.onClose();
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }
}
