package com.vivo.unionsdk.cmd;

// Stand-in: hides the platform's floating assist view.
public class HideAssitViewCommand extends BaseCommand {
    public void setCommandParams(long delay, String action) {
        args.put("delay", delay);
        args.put("action", action);
    }
}
