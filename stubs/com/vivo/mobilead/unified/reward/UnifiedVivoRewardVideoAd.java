// Stand-in for the vivo ad SDK's reward video ad (no ad service here): loadAd reports ready; an empty
// position id fails. showAd plays the placeholder video that the setting vivo.ad.reward.video names (a
// local file) in the SDK's reward video page, with the template the ad server would send; with no such
// video it reports the ad shown and closed.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.interaction.lottie.InteractionLottieView;

import org.json.JSONObject;

import obfuscation.text.text.decode.decode.AdCallback;
import obfuscation.text.text.decode.decode.StringDecoder2;

public class UnifiedVivoRewardVideoAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (activity == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            listener.onAdFailed(new VivoAdError(402111, "empty position id"));
            return;
        }
        listener.onAdReady();
    }

    public void showAd(Activity activity) {
        String video = System.getProperty("vivo.ad.reward.video", "");
        if (TextUtils.isEmpty(video)) {
            listener.onAdShow();
            listener.onAdClose();
            return;
        }
        try {
            JSONObject ad = new JSONObject().put("adId", "placeholder").put("positionId", params.getPositionId())
                    .put("video", new JSONObject().put("videoId", "placeholder").put("videoUrl", video));
            RewardVideoActivity.start(activity, new AdItem(ad), template(activity), listener, params.getSourceAppend());
        } catch (Exception e) {
            listener.onAdFailed(new VivoAdError(402111, String.valueOf(e)));
        }
    }

    private static <T extends ViewBase> T named(T view, String name) {
        view.setAttribute("name".hashCode(), name);
        return view;
    }

    private static NativeText close(VafContext context) {
        NativeText close = new NativeText(context, new ViewCache());
        close.setText("Close");
        close.setAttribute("action".hashCode(), StringDecoder2.decode(new byte[]{}, 121));
        return close;
    }

    // the reward video template: its components carry the (hidden) names the reward video page looks up;
    // beside the video's root, the end card's background and its cover, which holds a Close
    private static AdViewHolder template(Activity activity) {
        VafContext context = new VafContext(activity);
        Layout page = new Layout(context, new ViewCache());
        page.addView(named(new Layout(context, new ViewCache()),
                protect.strings.encoded.codec.impl.AdCallback.decode(new byte[]{}, 237)));
        Layout root = named(new Layout(context, new ViewCache()), StringDecoder2.decode(new byte[]{}, 46));
        page.addView(root);
        Layout cover = named(new Layout(context, new ViewCache()),
                protect.strings.encoded.codec.impl.AdCallback.decode(new byte[]{}, 188));
        cover.addView(close(context));
        page.addView(cover);
        root.addView(named(new InteractionLottieView(context, new ViewCache()), AdCallback.decode(new byte[]{}, 211)));
        root.addView(named(new NativeText(context, new ViewCache()), AdCallback.decode(new byte[]{}, 169)));
        root.addView(named(new NativeLine(context, new ViewCache()), StringDecoder2.decode(new byte[]{}, 135)));
        root.addView(named(new NativeText(context, new ViewCache()), AdCallback.decode(new byte[]{}, 25)));
        root.addView(close(context));
        return new AdViewHolder(new Container(activity, page), context);
    }
}
