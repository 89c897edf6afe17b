/*
 * Sends a CancelVibrateCommand to the server through the CommandClient singleton, tagged with the
 * app's package name. Nothing happens unless the SDK is ready. If the pay ability is unsupported,
 * a warning is logged and no command is sent.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.runtime.core.decode.codec.StringDecoder2;
import stringguard.runtime.core.decode.codec.AdCallback;

public class CancelVibrateTask implements Runnable {

    public final VivoUnionManager owner;

    public CancelVibrateTask(VivoUnionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (VivoUnionManager.isSdkReady(owner)) {
            // The vibrate tasks gate on the pay ability.
            if (!VivoUnionManager.getSecretaryManager(owner).isPayAbilitySupported()) {
                LogUtils.warn(StringDecoder2.decode(new byte[]{}, 80), AdCallback.decode(new byte[]{}, 160));
                return;
            }
            CancelVibrateCommand cancelVibrateCommand = new CancelVibrateCommand();
            // The package name is read from the manager's context, so that context must be
            // non-null once the SDK is ready.
            CommandClient.getInstance().sendCommandToServer(VivoUnionManager.getContext(owner).getPackageName(), cancelVibrateCommand);
        }
    }
}
