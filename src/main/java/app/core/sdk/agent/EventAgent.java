/*
 * Stands between the app's lifecycle and the plugin system. Each application event first records
 * the application in the shared ContextHolder, so other code that reads the holder can find it. It
 * then passes the event to PluginManager. Activity events go straight to PluginManager, except the
 * start event, which stops here. The base context given at attach time is not passed on.
 */
package app.core.sdk.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.plugin.core.PluginManager;
import app.plugin.lib.internal.context.ContextHolder;

/**
 * The SDK agent: keeps the application for the SDK and hands the lifecycle on to the plugins.
 */
public class EventAgent {

    private static final EventAgent instance = new EventAgent();

    public static EventAgent getInstance() {
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // The holder is set before the plugins are called, so a plugin that reads it during this
        // call already sees the application.
        ContextHolder.getHolder().setApplication(application);
        PluginManager.getInstance().applicationAttachBaseContext(application);
    }

    public void applicationOnCreate(Application application) {
        // It is set again here, so the holder has the application whichever of the two entry
        // points runs first.
        ContextHolder.getHolder().setApplication(application);
        PluginManager.getInstance().applicationOnCreate(application);
    }

    public void init() {
        PluginManager.getInstance().init();
    }

    public void activityOnCreate(Activity activity) {
        PluginManager.getInstance().activityOnCreate(activity);
    }

    /**
     * Left empty: a start event is not forwarded to the plugins.
     */
    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        PluginManager.getInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        PluginManager.getInstance().activityOnPause(activity);
    }
}
