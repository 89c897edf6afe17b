package app.nativead.core.app;

import android.app.Activity;

/**
 * The activity a native popup ad is shown on.
 */
public class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
