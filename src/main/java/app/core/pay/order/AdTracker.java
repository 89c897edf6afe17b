package app.core.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The pay core: keeps the application and the current activity that payments and their notices
 * are shown over. The billing service itself is not part of this app.
 */
public class AdTracker {

    private static final AdTracker instance = new AdTracker();

    public Context context;
    public Activity activity;

    public static AdTracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        context = application;
    }

    public void applicationOnCreate(Application application) {
        context = application;
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public Context getContext() {
        return activity != null ? activity : context;
    }
}
