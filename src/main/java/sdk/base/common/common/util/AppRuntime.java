package sdk.base.common.common.util;

import android.content.Context;

import app.plugin.lib.internal.context.ContextHolder;
import sdk.base.common.common.system.AppConfig;

/**
 * The app's runtime: its context and the runtime config once one has been fetched (null before).
 */
public class AppRuntime {

    private static final AppRuntime instance = new AppRuntime();

    public AppConfig config;

    public static AppRuntime getInstance() {
        return instance;
    }

    public Context getContext() {
        return ContextHolder.getHolder().getContext();
    }

    public AppConfig getConfig() {
        return config;
    }
}
