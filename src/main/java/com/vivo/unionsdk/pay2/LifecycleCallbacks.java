/*
 * Application-wide activity listener that keeps LoginManager's state in step with the game's
 * activities. Creating any activity marks the lifecycle ready, and resuming one records it as
 * current. Destroying one clears the current activity if it is the one closing, then drops its
 * callbacks and login state by class name.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the web platform's current activity and which activities are logged in.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final LoginManager manager;

    public LifecycleCallbacks(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LoginManager.setLifecycleReady(manager, true);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LoginManager.setActivity(manager, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so another activity that has since become current is not cleared.
        if (LoginManager.getActivity(manager) == activity) {
            LoginManager.setActivity(manager, null);
        }
        // Entries are keyed by canonical class name, so destroying one instance removes the
        // entries of every instance of the same class.
        String key = activity.getClass().getCanonicalName();
        // The callback map may not exist yet, hence the null check.
        if (LoginManager.getCallbacks(manager) != null) {
            LoginManager.getCallbacks(manager).remove(key);
        }
        LoginManager.getLoginStates(manager).remove(key);
    }
}
