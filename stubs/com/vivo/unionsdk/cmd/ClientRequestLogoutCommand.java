package com.vivo.unionsdk.cmd;

// Stand-in: asks the platform client app to sign the account out.
public class ClientRequestLogoutCommand extends BaseCommand {
    public void setCommandParams(int reason) {
        args.put("reason", reason);
    }
}
