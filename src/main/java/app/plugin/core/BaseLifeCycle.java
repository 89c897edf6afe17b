package app.plugin.core;

import android.app.Application;

/**
 * Base of a plugin that the plugin manager starts; a plugin overrides what it needs.
 */
public class BaseLifeCycle {

    public boolean initialized;
    public boolean reInitialized;

    public void init(Application application) {
    }

    public void reInit(Application application) {
    }
}
