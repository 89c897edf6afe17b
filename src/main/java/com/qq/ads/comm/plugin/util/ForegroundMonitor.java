/*
 * Tracks whether the app is in the foreground by registering Activity lifecycle callbacks on the
 * Application and notifying LifecycleListeners on transitions. It remembers the hashCode of one
 * active activity, where 0 means none. A start or resume with none tracked dispatches foreground,
 * and stopping the tracked activity dispatches background. registerLifecycle must receive an
 * Application context for callbacks to arrive. isForeground queries NetworkUtil when no transition
 * has been seen yet. Listener additions and removals are posted through TaskExecutor.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

import stringguard.core.core.text.text.AdCallback;

public class ForegroundMonitor {

    public static class AppState {
        public static int UNKNOWN = -1;
        public static int BACKGROUND = 0;
        public static int FOREGROUND = 1;
    }

    private final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();
    /**
     * Volatile because it is written by lifecycle dispatches and by isForeground; stays UNKNOWN
     * until one of them sets it.
     */
    private volatile int state = AppState.UNKNOWN;

    private Context context;

    /**
     * Zero means no activity is tracked; any nonzero value is the hashCode of the activity whose
     * stop will dispatch background.
     */
    private int activeActivityId;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
            // Example: A starts with none tracked, so A is tracked and foreground is dispatched.
            // Then B starts, so B is tracked with no dispatch. Stopping A does nothing, and
            // stopping B dispatches background.
            int oldActiveActivityId = activeActivityId;
            // A null activity keeps the previous id; if that was 0, foreground is still dispatched
            // and the id stays 0.
            activeActivityId = activity == null ? activeActivityId : activity.hashCode();

            if (oldActiveActivityId == 0) {
                dispatchForeground();
            }
        }

        public void onActivityResumed(Activity activity) {
            int oldActiveActivityId = activeActivityId;
            activeActivityId = activity == null ? activeActivityId : activity.hashCode();

            if (oldActiveActivityId == 0) {
                dispatchForeground();
            }
        }

        public void onActivityPaused(Activity activity) {
            // A paused activity is adopted only when none is tracked, so its later stop can still
            // dispatch background.
            if (activeActivityId == 0) {
                activeActivityId = activity == null ? activeActivityId : activity.hashCode();
            }
        }

        public void onActivityStopped(Activity activity) {
            // Stops of activities other than the tracked one are ignored.
            if (activity != null && activity.hashCode() == activeActivityId) {
                activeActivityId = 0;
                dispatchBackground();
            }
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };

    private ForegroundMonitor() {
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which happens on the first getInstance
         * call.
         */
        private static final ForegroundMonitor instance = new ForegroundMonitor();

        public static ForegroundMonitor get() {
            return instance;
        }
    }

    public static ForegroundMonitor getInstance() {
        return InstanceHolder.get();
    }

    private void dispatchForeground() {
        state = AppState.FOREGROUND;
        // Listeners are notified in the order they were added.
        for (LifecycleListener listener : listeners) {
            listener.onForeground();
        }
    }

    private void dispatchBackground() {
        state = AppState.BACKGROUND;
        for (LifecycleListener listener : listeners) {
            listener.onBackground();
        }
    }

    public void registerLifecycle(Context applicationContext) {
        context = applicationContext;
        // A non-Application context is stored for isForeground but registers no callbacks, so no
        // transitions are dispatched.
        if (context instanceof Application) {
            Application application = (Application) applicationContext;
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void addListener(final LifecycleListener listener) {
        if (listener != null) {
            // The add is deferred to TaskExecutor, so the listener is not in the list when this
            // returns. A listener that is already present is not added twice, and null is ignored.
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            });
        }
    }

    public void removeListener(final LifecycleListener listener) {
        if (listener != null) {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });
        }
    }

    public boolean isForeground() {
        // The NetworkUtil check runs only while no state is known; afterwards the cached state
        // changes only through lifecycle dispatches.
        if (state == AppState.UNKNOWN) {
            state = com.qq.e.comm.plugin.util.NetworkUtil.isForeground(context) ? AppState.FOREGROUND : AppState.BACKGROUND;
        }
        return state == AppState.FOREGROUND;
    }

    public boolean addTemporaryListener(final LifecycleListener listener) {
        // Returns false without registering anything when the app is in the background.
        if (!isForeground()) { // 在后台，不添加临时监听器
            return false;
        }
        addListener(listener);

        // The timeout setting is read in milliseconds with a default of 2000. Removal is then
        // scheduled whether or not the listener ever fired.
        long foregroundMaxTime = GDTADManager.getInstance().getSM()
                .getInteger(AdCallback.decode(new byte[]{}, 36), 2000);
        // 超时后移除临时监听器，单位是毫秒
        TaskExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeListener(listener);
            }
        }, foregroundMaxTime);
        return true;
    }

    public interface LifecycleListener {
        void onForeground();

        void onBackground();
    }

}
