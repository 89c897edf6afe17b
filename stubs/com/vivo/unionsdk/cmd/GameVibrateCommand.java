package com.vivo.unionsdk.cmd;

// Stand-in: asks the platform client app for a vibration effect.
public class GameVibrateCommand extends BaseCommand {
    public void setEffectID(int effectId) {
        args.put("effectId", effectId);
    }
}
