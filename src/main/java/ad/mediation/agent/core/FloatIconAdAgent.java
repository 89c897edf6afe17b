/*
 * Loads, shows and closes floating icon ads, keeping each loaded ad in a SparseArray keyed by its
 * AdItem id. loadIconAD builds the ad with a listener that reports each lifecycle event back to
 * the same AdItem. openIconAd should follow onAdReady, because it only shows an ad that is already
 * stored. closeIconAd, clearTimeOutAd and the SDK close callback destroy the entry and reopen the
 * canLoadIconAD gate. onDestroy releases every stored ad.
 */
package ad.mediation.agent.core;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.common.common.core.core.StringDecoder;
import ad.common.common.core.core.TextDecoder;
import ad.banner.view.AdMediator;
import ad.mediation.common.base.log.Logger2;
import ad.banner.view.AdItem;
import ad.banner.view.BaseSlotManager;

public class FloatIconAdAgent {
    private static final String TAG = null;
    /**
     * Pending item; when non-null at close time, closeIconAd clears it and loads it next.
     */
    private AdItem tADParam;
    /**
     * True once showAd is called; decides whether a later failure is reported as failed plus
     * closed or as a load error.
     */
    private boolean openADed;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    /**
     * Set false only in onAdReady, so loads started before any ad is ready all go ahead.
     */
    private boolean canLoadIconAD = true;

    /**
     * Drops the ad silently, with no reports, and does nothing if the id is unknown; unlike
     * closeIconAd, it never starts the pending item.
     */
    public void clearTimeOutAd(AdItem adItem) {
        UnifiedVivoFloatIconAd ad = iconAdArray.get(adItem.getId());
        if (ad != null) {
            ad.destroy();
            iconAdArray.remove(adItem.getId());
            canLoadIconAD = true;
        }
    }

    public void closeIconAd(AdItem adItem) {
        UnifiedVivoFloatIconAd ad = iconAdArray.get(adItem.getId());
        if (ad == null) {
            // With no stored ad, the item is reported invalid and never reported closed.
            adItem.reportInvalid(StringDecoder.decode(new byte[]{}, 80), TextDecoder.decodeText(new byte[]{}, 2), "", "");
            return;
        }

        adItem.reportClosed();

        ad.destroy();
        iconAdArray.remove(adItem.getId());
        // The gate must reopen before loadIconAD below, or that call would return at once.
        canLoadIconAD = true;
        if (tADParam != null) {
            AdItem newParams = tADParam;
            // The field is cleared before loading, so the pending item is taken only once.
            tADParam = null;
            loadIconAD(newParams);
        }
    }

    public void loadIconAD(final AdItem adItem) {

        // Returns without reporting anything to the item.
        if (!canLoadIconAD) return;

        String adId = adItem.getAdId();

        AdParams adParams = new AdParams.Builder(adId).build();

        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(AdMediator.getInstance().getActivity(), adParams, new UnifiedVivoFloatIconAdListener() {

            @Override
            public void onAdShow() {
                Logger2.log(TextDecoder.decodeText(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 55));
                adItem.reportShow();
                adItem.reportShowed();
            }

            @Override
            public void onAdClick() {
                Logger2.log(StringDecoder.decode(new byte[]{}, 55), TextDecoder.decodeText(new byte[]{}, 207));
                adItem.reportClick();
            }

            @Override
            public void onAdClose() {
                Logger2.log(StringDecoder.decode(new byte[]{}, 182), TextDecoder.decodeText(new byte[]{}, 234));
                // Reset before closing, so a failure on a later load of this agent counts as a
                // load error.
                openADed = false;
                closeIconAd(adItem);
            }

            @Override
            public void onAdReady() {
                Logger2.log(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 49)+ adItem.getId());
                // Blocks further loads while this ready ad is held.
                canLoadIconAD = false;
                adItem.reportLoaded();
                adItem.reportReady();
            }
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger2.log(TextDecoder.decodeText(new byte[]{}, 49), TextDecoder.decodeText(new byte[]{}, 81)+vivoAdError.getCode()+StringDecoder.decode(new byte[]{}, 184)+vivoAdError.getMsg());
                // Removed here, so a later openIconAd for this id reports invalid.
                iconAdArray.remove(adItem.getId());
                if (openADed) {
                    adItem.reportFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    adItem.reportClosed();
                } else {
                    adItem.reportError(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
        });

        // Stored before loadAd, so the callbacks can find it; a second load with the same id
        // replaces the entry.
        iconAdArray.put(adItem.getId(), unifiedVivoFloatIconAd);
        unifiedVivoFloatIconAd.loadAd();
    }

    public void onDestroy() {
        // canLoadIconAD and tADParam are left as they are.
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd iconAD = iconAdArray.valueAt(i);
            if (iconAD != null) {
                iconAD.destroy();
            }
        }
        iconAdArray.clear();
    }

    public void openIconAd(AdItem adItem,BaseSlotManager adController) {

        // The checks run in order: controller, then its activity, then the stored ad; the first
        // that fails reports invalid and stops.
        UnifiedVivoFloatIconAd ad=iconAdArray.get(adItem.getId());
        if (adController == null) {
            adItem.reportInvalid(TextDecoder.decodeText(new byte[]{}, 72), TextDecoder.decodeText(new byte[]{}, 26),"","");
            return;
        }
        if (adController.getActivity() == null) {
            adItem.reportInvalid(TextDecoder.decodeText(new byte[]{}, 65), TextDecoder.decodeText(new byte[]{}, 23),"","");
            return;
        }
        if (ad == null) {
            adItem.reportInvalid(StringDecoder.decode(new byte[]{}, 170), TextDecoder.decodeText(new byte[]{}, 186) ,"","");
            return;
        }

        int marginLeft;
        int marginTop;
        int w;
        int h;

        String s;

        s = adItem.getConfig(StringDecoder.decode(new byte[]{}, 73));
        // An empty value gives WRAP_CONTENT (-2); otherwise the text is parsed, so "120" gives 120
        // and non-numeric text throws NumberFormatException.
        w = s.length() > 0 ? Integer.parseInt(s) : FrameLayout.LayoutParams.WRAP_CONTENT;

        s = adItem.getConfig(TextDecoder.decodeText(new byte[]{}, 210));
        h = s.length() > 0 ? Integer.parseInt(s) : FrameLayout.LayoutParams.WRAP_CONTENT;

        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(w, h);

        s = adItem.getConfig(StringDecoder.decode(new byte[]{}, 86));
        // The margins use the same empty fallback, so an empty left margin becomes -2.
        marginLeft = s.length() > 0 ? Integer.parseInt(s) : FrameLayout.LayoutParams.WRAP_CONTENT;

        s = adItem.getConfig(TextDecoder.decodeText(new byte[]{}, 11));
        marginTop = s.length() > 0 ? Integer.parseInt(s) : FrameLayout.LayoutParams.WRAP_CONTENT;

        // Right and bottom margins are MATCH_PARENT (-1); only marginLeft and marginTop reach
        // showAd, while w and h are only logged.
        adLayoutParams.setMargins(marginLeft, marginTop, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        Logger2.log(TextDecoder.decodeText(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 154) + adItem.getType() + TextDecoder.decodeText(new byte[]{}, 50) + marginLeft + StringDecoder.decode(new byte[]{}, 240) + marginTop
                +TextDecoder.decodeText(new byte[]{}, 192) + w
                +StringDecoder.decode(new byte[]{}, 190) + h);

        // Set before showAd, so a failure raised from showing is reported as failed and closed.
        openADed=true;
        ad.showAd(adController.getActivity(), marginLeft, marginTop);
    }

}
