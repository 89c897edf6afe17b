package com.vivo.unionsdk.cmd;

// Stand-in: hands the game's channel to the platform client app.
public class SendChannelInfoCommand extends BaseCommand {
    public void setParams(String channel) {
        args.put("channel", channel);
    }
}
