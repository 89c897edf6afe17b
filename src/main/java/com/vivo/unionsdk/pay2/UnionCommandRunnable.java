/*
 * Forwards a named command with its parameter string to the server once the SDK is ready,
 * registering the callback under the command name in the manager's pending callbacks so the reply
 * can be matched to it.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;

import encrypted.strings.runtime.codec.impl.AdCallback;

public class UnionCommandRunnable implements Runnable {
    public final VivoCallback callback;
    public final String commandName;
    public final String commandParams;
    public final Context context;
    public final VivoUnionManager manager;

    public UnionCommandRunnable(VivoUnionManager manager, Context context, VivoCallback callback, String commandName, String commandParams) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.commandName = commandName;
        this.commandParams = commandParams;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (VivoUnionManager.isSdkReady(this.manager)) {
            // A version code of 640 or lower, zero and negatives included, answers the callback at
            // once with a decoded result and an empty string and sends nothing; 641 takes the
            // command path.
            if (com.vivo.unionsdk.utils.AppUtils.getVersionCode(context, AdCallback.timer(new byte[0], 250)) <= 640) {
                this.callback.onCallbackResult(this.commandName, AdCallback.timer(new byte[0], 72), "");
                return;
            }
            VivoUnionManager.getPendingCallbacks(this.manager).put(this.commandName, this.callback);
            VivoUnionCommand command = new VivoUnionCommand();
            command.setCommandParams(this.commandName, this.commandParams);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }
}
