/*
 * Keeps the host activity through a weak reference, so holding it here doesn't keep a finished
 * activity alive, along with its class name as plain text.
 */
package app.host.sdk.sdk.bridge;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The host (game) activity the bridge works for. */
public class HostContext {
    private static final HostContext instance = new HostContext();
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private String activityName = "";

    public static HostContext getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        // The name outlives the reference and stays set after the activity is collected; a null
        // activity throws here, at getClass.
        this.activityName = activity.getClass().getName();
    }

    public Activity getActivity() {
        return activity.get();
    }

    public String getActivityName() {
        return activityName;
    }
}
