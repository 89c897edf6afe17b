package shield.ads.core.reward.agent;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ad.banner.view.BaseSlotManager;
import shield.ads.core.reward.AdCallback;

/** Shows a loaded native ad on a screen: hands its view to the slot host, and a fallback line under it. */
public class EventAgent {
    private final Activity activity;
    private final AdCallback ad;
    private TextView fallback;

    public EventAgent(Activity activity, AdCallback ad) {
        this.activity = activity;
        this.ad = ad;
    }

    public void setCallback(BaseSlotManager callback) {
        if (ad != null) {
            callback.track(ad.getAdView(activity), ad.getTitle());
        }
    }

    public View getView() {
        if (fallback == null) {
            fallback = new TextView(activity);
            fallback.setGravity(Gravity.CENTER);
            fallback.setText(ad == null ? "" : ad.getTitle());
        }
        return fallback;
    }

    public void dispose() {
        if (ad != null) {
            ad.release();
        }
    }
}
