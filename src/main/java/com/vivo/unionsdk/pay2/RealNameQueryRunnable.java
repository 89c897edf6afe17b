/*
 * Queries real-name information through the command channel once the manager reports the SDK
 * ready. The callback is stored on the manager first so that a later reply, or the immediate
 * failure below, can reach it.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import encrypted.strings.runtime.codec.impl.AdCallback;

public class RealNameQueryRunnable implements Runnable {
    public final Activity activity;
    public final VivoRealNameInfoCallback callback;
    public final VivoUnionManager manager;

    public RealNameQueryRunnable(VivoUnionManager manager, VivoRealNameInfoCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (VivoUnionManager.isSdkReady(this.manager)) {
            VivoUnionManager.setRealNameInfoCallback(this.manager, this.callback);
            int versionCode = com.vivo.unionsdk.utils.AppUtils.getVersionCode(activity, AdCallback.timer(new byte[0], 85));
            // The command is sent when the looked-up version code is non-positive or at least 640;
            // for example 639 fails at once and clears the stored callback, while 640 or 0 sends
            // the command.
            if (versionCode <= 0 || versionCode >= 640) {
                GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
            } else if (VivoUnionManager.getRealNameInfoCallback(this.manager) != null) {
                VivoUnionManager.getRealNameInfoCallback(this.manager).onGetRealNameInfoFailed();
                VivoUnionManager.setRealNameInfoCallback(this.manager, null);
            }
        }
    }
}
