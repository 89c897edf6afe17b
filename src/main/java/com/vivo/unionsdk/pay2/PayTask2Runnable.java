/*
 * Runnable that logs in with an account the game hands over. When run, it passes the held
 * ExtraParams to VivoUnionManager.loginWithAccount, so the login happens on whichever thread or
 * queue runs the task.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.sdkplugin.core.ExtraParams;

/**
 * Logs the account the game hands over in, through the platform.
 */
public class PayTask2Runnable implements Runnable {
    public final VivoUnionManager manager;
    public final ExtraParams params;
    public final String extUid;
    public final String nickName;
    public final String token;
    public final String target;
    public final Activity activity;

    public PayTask2Runnable(VivoUnionManager manager, ExtraParams params, String extUid, String nickName,
                            String token, String target, Activity activity) {
        this.manager = manager;
        this.params = params;
        this.extUid = extUid;
        this.nickName = nickName;
        this.token = token;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public void run() {
        manager.loginWithAccount(params);
    }
}
