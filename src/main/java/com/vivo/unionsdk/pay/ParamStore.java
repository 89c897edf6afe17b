package com.vivo.unionsdk.pay;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.sdkplugin.core.PluginManager;

/**
 * The account last logged in.
 */
public class ParamStore {
    private static final ParamStore INSTANCE = new ParamStore();
    private ExtraParams params;

    public static ParamStore getInstance() {
        return INSTANCE;
    }

    // the logged-in account, also registered as the host package's record
    public void saveParams(ExtraParams params) {
        this.params = params;
        PluginManager manager = PluginManager.getInstance();
        if (manager.getHostPackage() != null) {
            manager.registerPlugin(manager.getHostPackage(), params, null);
        }
    }

    public ExtraParams getParams() {
        return params;
    }
}
