package com.vivo.unionsdk.cmd;

// Stand-in: tells the platform client app that the game started (channel, OS version).
public class ClientLaunchCommand extends BaseCommand {
    public void setParams(String channel, int romVersion) {
        args.put("channel", channel);
        args.put("romVersion", romVersion);
    }
}
