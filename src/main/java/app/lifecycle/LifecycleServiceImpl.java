/*
 * Forwards each application and activity lifecycle callback it receives to the EventAgent
 * singleton, one call per callback, with no extra logic.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.base.common.service.lifecycle.LifecycleService;
import app.core.sdk.agent.EventAgent;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {
    @Override
    public void preload() {
        // Only makes sure the agent instance exists.
        EventAgent.getInstance();
    }

    @Override
    public void onApplicationCreate(Application application) {
        // Every method goes through getInstance, so whichever callback runs first also creates the
        // agent.
        EventAgent.getInstance().applicationOnCreate(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        EventAgent.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void init(Context base) {
        // The Context parameter is ignored here, since the agent's init takes no arguments.
        EventAgent.getInstance().init();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        EventAgent.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        EventAgent.getInstance().activityOnStart(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        EventAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        // Only the create, start, resume and pause activity callbacks are forwarded from this
        // class.
        EventAgent.getInstance().activityOnPause(activity);
    }
}
