package app.plugin.lib.internal.context;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application that the app's start hands to the SDK agent.
 */
public class ContextHolder {

    private static final ContextHolder holder = new ContextHolder();

    private Application application;

    public static ContextHolder getHolder() {
        return holder;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }
}
