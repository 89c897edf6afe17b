/*
 * Receives the result of a real-name lookup for a FillRealNameTask and reports back to that task's
 * manager. A failure notifies status 3 and a real-named user notifies status 0. If the user is not
 * real-named and the worker is a PayManager, it notifies status 4 while a payment is running.
 * Otherwise it sends a type-53 JumpCommand with a one-entry map from the task's activity.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.launch.PayManager;
import com.vivo.unionsdk.launch.PayStateBase;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.util.HashMap;

import stringguard.runtime.core.decoder.impl.StringDecoder;

public class RealNameCallback implements VivoRealNameInfoCallback {

    public final FillRealNameTask host;

    public RealNameCallback(FillRealNameTask fillRealNameTask) {
        this.host = fillRealNameTask;
    }

    @Override
    public void onGetRealNameInfoFailed() {
        VivoUnionManager.notifyRealNameStatus(host.manager, 3);
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int age) {
        if (isRealName) {
            VivoUnionManager.notifyRealNameStatus(host.manager, 0);
        } else {
            // If the worker is not a PayManager, nothing is notified or sent.
            PayStateBase state = VivoUnionManager.getLoginHelper(host.manager).getWorker();
            if (state instanceof PayManager) {
                if (((PayManager) state).isPaying()) {
                    VivoUnionManager.notifyRealNameStatus(host.manager, 4);
                } else {
                    HashMap map = new HashMap();
                    map.put(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 9));
                    JumpCommand jumpCommand = new JumpCommand(host.activity, 53, map);
                    CommandClient.getInstance().sendCommandToServer(host.activity.getPackageName(), jumpCommand);
                }
            }
        }
    }

}
