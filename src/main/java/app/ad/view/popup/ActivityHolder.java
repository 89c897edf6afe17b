package app.ad.view.popup;

import android.app.Activity;
import android.view.View;

import ad.banner.view.BaseSlotManager;
import app.ad.view.model.AdInfo;

/**
 * The slot a popup or banner view is shown in: the activity and the ad. Closed with its view.
 */
public class ActivityHolder implements BaseSlotManager {
    public Activity activity;
    public AdInfo adInfo;
    public boolean closed;

    public ActivityHolder(Activity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void track(View view, String value) {
        if (adInfo != null) {
            adInfo.track(value, String.valueOf(view.getId()), "", "");
        }
    }

    @Override
    public void close() {
        closed = true;
        activity = null;
        adInfo = null;
    }
}
