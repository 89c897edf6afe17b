/*
 * Sends a ShowCoolLightCommand to the server through CommandClient, carrying the level given at
 * construction and tagged with the app's package name. It does nothing unless the SDK is ready. It
 * checks the order ability rather than the pay ability, and when that is unsupported it logs a
 * warning and returns.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.runtime.core.decode.codec.StringDecoder2;
import stringguard.runtime.core.decode.codec.AdCallback;

public class ShowCoolLightTask implements Runnable {

    public final VivoUnionManager owner;

    public final int level;

    public ShowCoolLightTask(VivoUnionManager owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        if (VivoUnionManager.isSdkReady(owner)) {
            if (!VivoUnionManager.getSecretaryManager(owner).isOrderAbilitySupported()) {
                LogUtils.warn(StringDecoder2.decode(new byte[]{}, 108), AdCallback.decode(new byte[]{}, 80));
                return;
            }
            ShowCoolLightCommand showCoolLightCommand = new ShowCoolLightCommand();
            // The level is passed on unchanged, with no range check here.
            showCoolLightCommand.setLevel(level);
            CommandClient.getInstance().sendCommandToServer(VivoUnionManager.getContext(owner).getPackageName(), showCoolLightCommand);
        }
    }
}
