/*
 * Returns the activity field held by AdTracker's instance.
 */
package app.pay.order.app;

import android.app.Activity;

import app.core.pay.order.AdTracker;

public class AdInfo {

    public static Activity getActivity() {
        return AdTracker.getInstance().activity;
    }
}
