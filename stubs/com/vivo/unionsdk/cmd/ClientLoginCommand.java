package com.vivo.unionsdk.cmd;

// Stand-in: tells the platform client app about the game's login session.
public class ClientLoginCommand extends BaseCommand {
    public void setCommandParams(String sessionId, boolean silent) {
        args.put("sessionId", sessionId);
        args.put("silent", silent);
    }
}
