package com.vivo.unionsdk.pay2;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Shows the assist view again in the new window size after a configuration change.
 */
public class ComponentCallbackListener implements ComponentCallbacks {
    public final VivoUnionManager manager;

    public ComponentCallbackListener(VivoUnionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        manager.updateAssistView();
    }

    @Override
    public void onLowMemory() {
    }
}
