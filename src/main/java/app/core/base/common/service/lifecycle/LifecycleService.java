package app.core.base.common.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The lifecycle service: the application and activity events that the SDK agent follows.
 */
public interface LifecycleService {

    void preload();

    void onApplicationCreate(Application application);

    void attachBaseContext(Application application, Context base);

    void init(Context base);

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
