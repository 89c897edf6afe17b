package app.sdk.core.host.bridge;

import android.app.Activity;

import app.host.sdk.sdk.bridge.HostContext;

/**
 * The game's activity that the SDK shows its dialogs on.
 */
public class AppRuntime {
    public static final AppRuntime instance = new AppRuntime();

    public static AppRuntime getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return HostContext.getInstance().getActivity();
    }
}
