package com.vivo.unionsdk.cmd;

// Stand-in: tells the platform which missed orders the game has delivered.
public class SendCompleteOrderCommand extends BaseCommand {
    public void setParams(String transNos) {
        args.put("transNos", transNos);
    }
}
