/*
 * Gives the core the application, read from ContextHolder on each call, so it returns whatever the
 * holder holds at that moment.
 */
package app.core.base.runtime.context;

import android.app.Application;

import app.plugin.lib.internal.context.ContextHolder;

public class AppRuntime {

    private static final AppRuntime instance = new AppRuntime();

    public static AppRuntime getInstance() {
        return instance;
    }

    public Application getApplication() {
        return ContextHolder.getHolder().getApplication();
    }
}
