/*
 * Singleton that follows the app's activities through lifecycle callbacks and keeps named
 * full-screen FrameLayouts added to the activity currently on top. Tracking starts only once init
 * or setTopActivity has registered the callbacks with the application. getContainer rebuilds a
 * container when the top activity has changed, and onActivityDestroyed drops the destroyed
 * activity's containers so they are not handed out again. It also keeps loaded ads in a map, keyed
 * by the ad info they were loaded for.
 */
package ad.banner.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;

// The ad channel's hold on the app: the application, the activity on top, and the named
// full-screen containers that ad views are put in.
public class AdMediator implements Application.ActivityLifecycleCallbacks {
    private static AdMediator instance;
    private Application application;
    private Activity topActivity;
    private final HashMap<String, FrameLayout> containers = new HashMap<>();
    private boolean initFlag;
    private int logLevel;

    /**
     * Synchronized lazy creation, so callers racing on the first call still share one instance.
     */
    public static synchronized AdMediator getInstance() {
        if (instance == null) {
            instance = new AdMediator();
        }
        return instance;
    }

    public static AdMediator getAdContext() {
        return getInstance();
    }

    public void init(Application application) {
        // Registering only when the application changes keeps the callbacks from being added twice
        // to the same application.
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    // Ads of the channel that were loaded, by the ad they were loaded for
    public final HashMap<app.sdk.ad.banner.AdInfo, app.sdk.ad.cache.CachedAd> adCaches = new HashMap<>();

    public app.sdk.ad.cache.CachedAd getAdCache(app.sdk.ad.banner.AdInfo ad) {
        return adCaches.get(ad);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return topActivity;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(Activity activity) {
        // Registers the lifecycle callbacks for the activity's application before recording the
        // activity; a null activity throws here.
        init(activity.getApplication());
        topActivity = activity;
    }

    // A full-screen container on the top activity, made the first time its name is asked for
    public FrameLayout getContainer(String name) {
        FrameLayout container = containers.get(name);
        // A cached container is reused only while it belongs to the current top activity. One
        // built for an earlier activity, or built on the application when no activity was known,
        // is replaced.
        if (container == null || (topActivity != null && container.getContext() != topActivity)) {
            // When no top activity is known, the container is built on the application context and
            // is not added to any window.
            container = new FrameLayout(topActivity != null ? topActivity : application);
            if (topActivity != null) {
                topActivity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            containers.put(name, container);
        }
        return container;
    }


    public void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resumed activity becomes the top one; pausing or stopping it does not clear it.
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The top activity is cleared only if it is the one destroyed, so destroying a background
        // activity leaves it in place.
        if (topActivity == activity) {
            topActivity = null;
        }
        // Removing through the iterator avoids a ConcurrentModificationException while the map is
        // being walked.
        Iterator<FrameLayout> it = containers.values().iterator();
        while (it.hasNext()) {
            if (it.next().getContext() == activity) {
                it.remove();
            }
        }
    }
}
