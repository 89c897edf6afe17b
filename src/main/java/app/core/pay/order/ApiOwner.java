/*
 * Fulfils the AdCache service interface by passing every application and activity lifecycle
 * callback, with its arguments unchanged, to the AdTracker singleton. It holds no state of its
 * own, so all behaviour and any ordering rules belong to AdTracker. Each method fetches the
 * instance again through getInstance.
 */
package app.core.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.common.model.service.pay.AdCache;

/**
 * Marked as a service implementation so that this class can serve the AdCache interface.
 */
@ServiceImpl
public class ApiOwner implements AdCache {
    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdTracker.getInstance().activityOnActivityResult(activity,requestCode,resultCode,data);
    }
    @Override
    public void init(Context context) {
        AdTracker.getInstance().init(context);
    }
    @Override
    public void ensureInstance() {
        // Calls getInstance only so the singleton gets obtained; the returned value is discarded.
        AdTracker.getInstance();
    }
    @Override
    public void activityOnNewIntent(Intent intent) {
        AdTracker.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AdTracker.getInstance().activityOnCreate(activity);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AdTracker.getInstance().applicationOnCreate(application);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AdTracker.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AdTracker.getInstance().activityOnPause(activity);
    }
    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        AdTracker.getInstance().applicationAttachBaseContext(application,base);
    }
}
