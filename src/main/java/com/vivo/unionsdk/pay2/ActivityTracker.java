/*
 * Bridges the application's activity lifecycle into the shared VivoUnionManager, calling its
 * static helpers with the stored controller. Every callback except resume clears the flag passed
 * to setLoginState. Resume sets that flag to true only for activities that ActivityFilter accepts,
 * and also makes that activity current and reports it attached. Pause, stop and destroy report the
 * activity detached, pause with a 200 ms argument. Destroy also drops the activity from the
 * listener and callback collections and posts a NetworkUtil runnable on the main handler.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.utils.LogUtils;

import strguard.runtime.core.codec.impl.StringDecoder2;
import strguard.runtime.core.codec.impl.AdCallback;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
	/**
	 * The manager whose state these callbacks read and change; it is passed to each static helper.
	 */
	public final VivoUnionManager controller;

	public ActivityTracker(VivoUnionManager controller) {
		this.controller = controller;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		VivoUnionManager.setLoginState(this.controller, false);
		VivoUnionManager.getAccountListeners(this.controller).add(activity);
		// The forum manager is started only for app types 0 and 1 and only when it reports ready;
		// for any other app type, activity creation never starts it.
		if ((VivoUnionManager.getAppType(this.controller) == 0
				|| VivoUnionManager.getAppType(this.controller) == 1)
				&& VivoUnionManager.getForumManager(this.controller)
						.isReady()) {
			VivoUnionManager.getForumManager(this.controller).start();
		}

	}

	@Override
	public void onActivityStarted(Activity activity) {
		VivoUnionManager.setLoginState(this.controller, false);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		LogUtils.i(StringDecoder2.decode(new byte[]{}, 16),
				AdCallback.decode(new byte[]{}, 3)
						+ activity.getClass().getCanonicalName());
		// The tracked-activity check uses the canonical class name, which Java returns as null for
		// anonymous and local classes.
		if (ActivityFilter.isTrackedActivity(
				activity.getClass().getCanonicalName())) {
			// The current activity and the true flag are both set before onActivityAttached is
			// called.
			VivoUnionManager.setCurrentActivity(this.controller, activity);
			VivoUnionManager.setLoginState(this.controller, true);
			VivoUnionManager.onActivityAttached(this.controller, activity);
		}

	}

	@Override
	public void onActivityPaused(Activity activity) {
		VivoUnionManager.setLoginState(this.controller, false);
		// Pause passes a 200 ms delay argument to the detach call, while stop and destroy pass 0.
		VivoUnionManager.onActivityDetached(this.controller, activity, 200L,
				AdCallback.decode(new byte[]{}, 183));
	}

	@Override
	public void onActivityStopped(Activity activity) {
		VivoUnionManager.setLoginState(this.controller, false);
		VivoUnionManager.onActivityDetached(this.controller, activity, 0L,
				StringDecoder2.decode(new byte[]{}, 1));
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		VivoUnionManager.setLoginState(this.controller, false);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		VivoUnionManager.setLoginState(this.controller, false);
		// The current reference is cleared only when it points at the activity being destroyed, so
		// destroying a background activity keeps a newer resumed one.
		if (VivoUnionManager.getCurrentActivity(this.controller) == activity) {
			VivoUnionManager.setCurrentActivity(this.controller, null);
		}

		VivoUnionManager.onActivityDetached(this.controller, activity, 0L,
				StringDecoder2.decode(new byte[]{}, 167));
		// The callback map may be null, so it is checked first. Entries are keyed by canonical
		// class name, so one removal covers every instance of that class.
		if (VivoUnionManager.getCallbackMap(this.controller) != null) {
			VivoUnionManager.getCallbackMap(this.controller)
					.remove(activity.getClass().getCanonicalName());
		}

		VivoUnionManager.getAccountListeners(this.controller).remove(activity);
		// NetworkUtil is posted 200 ms after destroy, once the cleanup above has finished.
		VivoUnionManager.getMainHandler(this.controller).postDelayed(new NetworkUtil(this), 200L);
	}
}
