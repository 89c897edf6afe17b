/*
 * Gives the analytics code a context, read from ContextHolder on each call and not kept here.
 */
package app.analytics.core.core.util;

import android.content.Context;

import app.plugin.lib.internal.context.ContextHolder;

public class AppRuntime {

    private static final AppRuntime instance = new AppRuntime();

    public static AppRuntime getInstance() {
        return instance;
    }

    public Context getContext() {
        return ContextHolder.getHolder().getContext();
    }
}
