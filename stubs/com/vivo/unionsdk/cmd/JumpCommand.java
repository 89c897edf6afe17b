package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

// Stand-in: opens a flow of the platform client app (login 2, pay 3/27/39/40/45, recharge 13,
// exit 31, sign pay 49, real-name fill 53, ...) with its parameters.
public class JumpCommand extends BaseCommand {
    private final Activity activity;
    private final int jumpType;

    public JumpCommand(Activity activity, int jumpType, Map params) {
        this.activity = activity;
        this.jumpType = jumpType;
        setParams(params);
    }

    public int getJumpType() {
        return jumpType;
    }

    public Activity getActivity() {
        return activity;
    }
}
