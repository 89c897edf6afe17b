/*
 * Turns the first native ad response from the SDK into a NativeAdHolder for one AdItem, hands the
 * holder to that item, and records it in the outer manager's mNativeBeans map. onADLoaded marks
 * the load finished and copies the title, description, icon and ad-mark image. It picks the button
 * text by app status and attaches the internal and action listeners. It then branches on material
 * mode: image ads need at least one image URL, video ads get a NativeVideoView whose media events
 * go to the holder's video listener, and other modes depend on the item's type. Exposure, click
 * and no-ad callbacks go straight to the AdItem as exposure, click and error reports.
 */
package ad.mediation.agent;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import ad.common.common.base.base.StringTable;
import ad.common.common.base.base.Strings;
import ad.mediation.base.ad.NativeAdHolder;
import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;
import ad.mediation.common.base.image.ImageLoader;
import ad.mediation.common.base.log.Logger2;

public class NativeAdLoadListener implements NativeAdListener {

    /**
     * Manager that owns mNativeBeans; a holder is put there only when onADLoaded reaches the end
     * of its success path.
     */
    public final NativeVideoAdManager outer;
    /**
     * The ad slot this listener serves; every callback reports back into it.
     */
    public final AdItem adItem;

    public NativeAdLoadListener(NativeVideoAdManager outer, AdItem adItem) {
        this.outer = outer;
        this.adItem = adItem;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Called before the list is checked, so a null or empty result also ends the loading state
        // before the error report in the else branch.
        adItem.markLoadFinished();

        if (null != list && list.size() > 0) {
            // Only the first response is used; any further entries in the list are ignored.
            final NativeResponse response = list.get(0);
            final NativeAdHolder holder = new NativeAdHolder(AdMediator.getAdContext().getApplication(),
                    this.adItem);

            // The ad-mark image loads asynchronously, so its bitmap may reach the holder after
            // onNativeReady has already run; a failed load only logs and leaves the holder without
            // that bitmap.
            if (!TextUtils.isEmpty(response.getAdMarkUrl())) {
                ImageLoader.getInstance().loadImage(AdMediator.getAdContext().getApplication(), response.getAdMarkUrl(),
                        new ImageLoader.ImageLoadCallback() {
                            @Override
                            public void onSuccess(String url, Bitmap bitmap) {
                                holder.setIconBitmap(bitmap);
                            }

                            @Override
                            public void onFailure(String url, String reason) {
                                Log.e(StringTable.decode(new byte[]{}, 238), StringTable.decode(new byte[]{}, 40));
                            }
                        });
            }
            final String iconUrl = response.getIconUrl();
            // A null icon URL skips setIconUrl entirely; an empty string is still passed through.
            if (null != iconUrl) {
                holder.setIconUrl(iconUrl);
            }
            holder.setNativeResponse(response);
            holder.setTitle(response.getTitle());
            holder.setDesc(response.getDesc());

            // Button text depends on app status: 0 and 1 each get their own text, and any other
            // value gets the fallback text.
            switch (response.getAPPStatus()) {
                case 0: {
                    holder.setButtonText(Strings.decode(new byte[]{}, 224));
                }
                break;
                case 1: {
                    holder.setButtonText(Strings.decode(new byte[]{}, 161));
                }
                break;
                default: {
                    holder.setButtonText(StringTable.decode(new byte[]{}, 157));
                }
            }

            // Both listeners are attached before any branch below can call onNativeReady, so the
            // holder is fully wired when the item receives it.
            this.adItem.setAdListenerInternal(new NativeAdInternalListener(this));
            holder.setActionCallback(new NativeAdActionCallback(this, holder));

            switch (response.getMaterialMode()) {
                case 1: {
                    // Image mode needs at least one URL, and more than one URL gets a different
                    // label than exactly one. With no URLs the item shows an error and the method
                    // returns without storing the holder in mNativeBeans.
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0) {
                        if (response.getImgUrl().size() > 1) {
                            holder.showLabel(StringTable.decode(new byte[]{}, 236));
                        } else if (response.getImgUrl().size() == 1) {
                            holder.showLabel(Strings.decode(new byte[]{}, 182));
                        }
                        holder.setImageUrls(response.getImgUrl());
                    } else {
                        this.adItem.showError(Strings.decode(new byte[]{}, 99), StringTable.decode(new byte[]{}, 233));
                        return;
                    }
                    Logger2.log(Strings.decode(new byte[]{}, 60), Strings.decode(new byte[]{}, 172) + this.adItem.getAdId());
                    this.adItem.onNativeReady(holder);
                    break;
                }
                case 4: {
                    // Images are optional in video mode: the URL list is set only when its first
                    // entry is non-null, but the label and video view are applied either way.
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
                        holder.setImageUrls(response.getImgUrl());
                    }
                    holder.showLabel(Strings.decode(new byte[]{}, 28));
                    final NativeVideoView videoView = new NativeVideoView(AdMediator.getInstance().getApplication());
                    holder.setVideoView(videoView);
                    // Each media event is logged and, when the holder has a video listener at that
                    // moment, forwarded to it. The listener is looked up on every event, so one
                    // set after onNativeReady still receives later events. onVideoCached only
                    // logs.
                    videoView.setMediaListener(new MediaListener() {

                        @Override
                        public void onVideoStart() {
                            Logger2.log(Strings.decode(new byte[]{}, 165), StringTable.decode(new byte[]{}, 229));
                            if (holder.getVideoListener() != null) {
                                // A start event is reported as both a load and a start of play, in
                                // that order.
                                holder.getVideoListener().onVideoLoad();
                                holder.getVideoListener().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            Logger2.log(StringTable.decode(new byte[]{}, 188), Strings.decode(new byte[]{}, 215));
                            if (holder.getVideoListener() != null)
                                holder.getVideoListener().onVideoAdContinuePlay();
                        }

                        @Override
                        public void onVideoPause() {
                            Logger2.log(Strings.decode(new byte[]{}, 30), Strings.decode(new byte[]{}, 52));
                            if (holder.getVideoListener() != null)
                                holder.getVideoListener().onVideoAdPaused();
                        }

                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            // The SDK error code and message are logged and then passed on
                            // unchanged to the video listener.
                            Logger2.logVideo(StringTable.decode(new byte[]{}, 119),
                                    StringTable.decode(new byte[]{}, 154) + vivoAdError.getCode()
                                            + StringTable.decode(new byte[]{}, 119) + vivoAdError.getMsg());
                            if (holder.getVideoListener() != null)
                                holder.getVideoListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                        }

                        @Override
                        public void onVideoCompletion() {
                            Logger2.logVideo(StringTable.decode(new byte[]{}, 8), StringTable.decode(new byte[]{}, 225));
                            if (holder.getVideoListener() != null)
                                holder.getVideoListener().onVideoAdComplete();
                        }

                        @Override
                        public void onVideoCached() {
                            Logger2.logVideo(StringTable.decode(new byte[]{}, 207), Strings.decode(new byte[]{}, 15));
                        }
                    });
                    Logger2.log(StringTable.decode(new byte[]{}, 100),
                            StringTable.decode(new byte[]{}, 39) + this.adItem.getAdId());
                    this.adItem.onNativeReady(holder);
                    break;
                }
                default: {

                    // In other modes, items of one particular type get a label first and may then
                    // get the image-count label below as well.
                    if (TextUtils.equals(this.adItem.getType(), StringTable.decode(new byte[]{}, 215))) {
                        holder.showLabel(Strings.decode(new byte[]{}, 223));
                    }
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
                        if (response.getImgUrl().size() > 1) {
                            holder.showLabel(Strings.decode(new byte[]{}, 143));
                        } else if (response.getImgUrl().size() == 1) {
                            holder.showLabel(Strings.decode(new byte[]{}, 206));
                        }
                        holder.setImageUrls(response.getImgUrl());
                    } else {
                        // Without a usable first image, only items of one particular type carry
                        // on. All others report an error and return, so no holder is stored and
                        // onNativeReady is not called.
                        if (!TextUtils.equals(this.adItem.getType(), Strings.decode(new byte[]{}, 115))) {
                            Logger2.log(Strings.decode(new byte[]{}, 113), StringTable.decode(new byte[]{}, 172));
                            this.adItem.reportError(Strings.decode(new byte[]{}, 5), Strings.decode(new byte[]{}, 227), "",
                                    "");
                            return;
                        }
                    }
                    Logger2.log(Strings.decode(new byte[]{}, 171), StringTable.decode(new byte[]{}, 186) + this.adItem.getAdId());
                    this.adItem.onNativeReady(holder);
                }
            }
            // Keep the loaded holder, keyed by the ad item's id
            this.outer.mNativeBeans.put(this.adItem.getId(), holder);
        } else {
            // A null or empty list is reported to the item as an error, and nothing is stored in
            // mNativeBeans.
            Logger2.log(StringTable.decode(new byte[]{}, 172),
                    Strings.decode(new byte[]{}, 73));
            adItem.reportError(StringTable.decode(new byte[]{}, 180), StringTable.decode(new byte[]{}, 28), "",
                    "");

        }
    }

    @Override
    public void onAdShow(NativeResponse response) {
        Logger2.logEvent(StringTable.decode(new byte[]{}, 156), Strings.decode(new byte[]{}, 66));
        // The response argument is not used; the exposure is credited to this listener's AdItem.
        adItem.onAdExposed();
    }

    @Override
    public void onClick(NativeResponse response) {
        Logger2.logEvent(StringTable.decode(new byte[]{}, 224), StringTable.decode(new byte[]{}, 160));
        // As with exposure, the click goes to this listener's AdItem whatever response the SDK
        // passes.
        adItem.onAdClicked();
    }

    @Override
    public void onNoAD(AdError error) {
        Logger2.logEvent(Strings.decode(new byte[]{}, 191), Strings.decode(new byte[]{}, 154) + error.getErrorCode()
                + StringTable.decode(new byte[]{}, 220) + error.getErrorMsg());
        // Here the SDK code, turned into a string, and the SDK message fill the third and fourth
        // arguments while the second stays empty; the error reports in onADLoaded do the reverse.
        adItem.reportError(StringTable.decode(new byte[]{}, 135), "", error.getErrorCode() + "", error.getErrorMsg());
    }

}
