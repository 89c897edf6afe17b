/*
 * Runnable that opens the real-name page through LoginManager's openUrlInClient.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.pay2.LoginManager;

/**
 * Opens the real-name page of the web platform.
 */
public class RealNameAuthTask implements Runnable {
    public final UnionSdkImpl sdk;
    public final Activity activity;

    public RealNameAuthTask(UnionSdkImpl sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The address is Constants.SERVER with "/realname" appended, and the last argument is
        // passed as 0.
        LoginManager.getInstance().openUrlInClient(activity, com.vivo.unionsdk.Constants.SERVER + "/realname", 0);
    }
}
