/*
 * Handles an exit request. It stores the caller's VivoExitCallback on the manager, then confirms
 * the exit right away or sends a jump command. It confirms, calling onExitConfirm on the stored
 * callback and then clearing it, when the login helper's worker is not a PayManager or when that
 * PayManager reports it can exit directly. Otherwise a JumpCommand built from the activity and
 * code 31 is sent, and the callback stays stored.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.launch.PayManager;
import com.vivo.unionsdk.launch.PayStateBase;

import stringguard.runtime.core.decode.codec.StringDecoder2;

public class ExitTask implements Runnable {

    public final VivoUnionManager owner;

    public final VivoExitCallback callback;

    public final Activity activity;

    public ExitTask(VivoUnionManager owner, VivoExitCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // In debug mode a long toast with a looked-up string is shown first; the exit goes on
        // either way.
        if(VivoUnionManager.isDebugMode(owner)){
            Toast.makeText(VivoUnionManager.getContext(owner), Constants.getString(StringDecoder2.decode(new byte[]{}, 108)), Toast.LENGTH_LONG).show();
        }

        // The callback is stored before branching. The direct-exit paths read it back through
        // getExitCallback, so a null callback would throw there.
        VivoUnionManager.setExitCallback(owner, callback);
        PayStateBase payStateBase = VivoUnionManager.getLoginHelper(owner).getWorker();
        if (payStateBase instanceof PayManager) {
            if (((PayManager) payStateBase).canExitDirectly()) {
                VivoUnionManager.getExitCallback(owner).onExitConfirm();
                // Clearing it leaves no callback stored once the exit is confirmed.
                VivoUnionManager.setExitCallback(owner, (VivoExitCallback) null);
            } else {
                // Otherwise the exit is confirmed through the jump command
                JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
                // The activity must be non-null here, because its package name tags the command.
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
            }
        } else {
            VivoUnionManager.getExitCallback(owner).onExitConfirm();
            VivoUnionManager.setExitCallback(owner, (VivoExitCallback) null);
        }
    }
}
