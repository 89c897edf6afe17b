package com.vivo.unionsdk.cmd;

// Stand-in: asks the platform client app for a light effect.
public class ShowCoolLightCommand extends BaseCommand {
    public void setLevel(int level) {
        args.put("level", level);
    }
}
