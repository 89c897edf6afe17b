// Stand-in for the ad plugin's background context task: it has no work without the ad service.
package com.qq.e.comm.plugin.runner;

import android.content.Context;

public class ContextRunner {
    private final Context context;

    public ContextRunner(Context context) {
        this.context = context;
    }

    public ContextRunner create() {
        return this;
    }

    public void start() {
    }
}
