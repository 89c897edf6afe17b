/*
 * Interface for the pay service: hooks for application and activity lifecycle events that an
 * implementation follows. The method names mirror the Android callbacks they are meant to be
 * called from.
 */
package app.core.common.model.service.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The pay service: the application and activity lifecycle that the pay core follows.
 */
public interface AdCache {

    /**
     * requestCode, resultCode and data are as Android passes them to an activity's
     * onActivityResult.
     */
    void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void init(Context context);

    void ensureInstance();

    void activityOnNewIntent(Intent intent);

    void activityOnCreate(Activity activity);

    void applicationOnCreate(Application application);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void applicationAttachBaseContext(Application application, Context base);
}
