/*
 * Sends a GameVibrateCommand with the effect id given at construction to the server through
 * CommandClient, tagged with the app's package name. Like the cancel task, it does nothing until
 * the SDK is ready. When the pay ability is unsupported, it logs a warning instead of sending.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.runtime.core.decode.codec.StringDecoder2;

public class VibrateTask2 implements Runnable {

    public final VivoUnionManager owner;

    public final int effectId;

    public VibrateTask2(VivoUnionManager owner, int effectId) {
        this.owner = owner;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        if (VivoUnionManager.isSdkReady(owner)) {
            if (!VivoUnionManager.getSecretaryManager(owner).isPayAbilitySupported()) {
                LogUtils.warn(StringDecoder2.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 51));
                return;
            }
            GameVibrateCommand gameVibrateCommand = new GameVibrateCommand();
            // The effect id is set as given, with no range check here.
            gameVibrateCommand.setEffectID(effectId);
            CommandClient.getInstance().sendCommandToServer(VivoUnionManager.getContext(owner).getPackageName(), gameVibrateCommand);
        }
    }
}
