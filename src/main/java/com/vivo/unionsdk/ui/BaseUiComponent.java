package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A piece of the platform plugin's UI shown over the game's activity, with its parameters.
 */
public class BaseUiComponent {
    protected final Activity activity;
    protected final Map params;
    private boolean exited;

    public BaseUiComponent(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public void setupViews() {
    }

    public int getType() {
        return 0;
    }

    public boolean canDismiss() {
        return true;
    }

    public void showDialog() {
    }

    public void onDismiss() {
    }

    public void onExit() {
        exited = true;
    }

    public boolean isExited() {
        return exited;
    }
}
