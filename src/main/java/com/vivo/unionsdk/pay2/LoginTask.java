/*
 * Runs one login request against the manager passed in. If the SDK is not ready yet, it records
 * pending action 0 and the activity, then shows a progress dialog. If the SDK is ready, it clears
 * the pending action and may show a debug toast. It then asks the PayFlow to start the jump flow,
 * and only if that returns true does it go on. It builds a parameter map, reports an event and
 * sends a type-2 JumpCommand to the server for the activity's package.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.PayTimeStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import stringguard.runtime.core.decoder.impl.StringCipher;
import stringguard.runtime.core.decoder.impl.StringDecoder;

public class LoginTask implements Runnable {
    public final VivoUnionManager controller;
    public final Activity activity;

    public LoginTask(VivoUnionManager controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The ready check picks between running now and storing the request; -1 is what gets
        // written when it runs now.
        if (VivoUnionManager.isSdkReady(controller)) {
            VivoUnionManager.setPendingAction(controller, -1);
            if (VivoUnionManager.isDebugMode(controller)) {
                Toast.makeText(VivoUnionManager.getContext(controller),
                        Constants.getString(StringDecoder.decode(new byte[]{}, 121)), Toast.LENGTH_LONG).show();
            }
            PayFlow secretary = VivoUnionManager.getSecretaryManager(controller);
            // The flag is stored as the string "false" under the first key before the config
            // check, and that entry is never changed afterwards. When the config is enabled, a
            // separate entry with the string "true" is added under another decoded key.
            boolean isInnerLogin = false;
            if (secretary.startJumpFlow(activity, VivoUnionManager.getAppType(controller))) {
                HashMap map = new HashMap();
                map.put(StringDecoder.decode(new byte[]{}, 134), String.valueOf(isInnerLogin));
                // Reads the stored pay time from the singleton built on the manager's context and
                // sends it along as one map value.
                String tempPayMobile = PayTimeStore.getInstance(VivoUnionManager.getContext(controller)).getPayTime();
                map.put(StringDecoder.decode(new byte[]{}, 26), tempPayMobile);
                // The config is looked up by this activity's package name, with false as the
                // default passed in.
                if (AppConfig.getConfig(activity).isEnabled(activity.getPackageName(), false)) {
                    LogUtils.d(StringDecoder.decode(new byte[]{}, 94), StringCipher.decode(new byte[]{}, 211));
                    isInnerLogin = true;
                    String loginKey = String.valueOf(isInnerLogin);
                    map.put(StringCipher.decode(new byte[]{}, 24), loginKey);
                }

                // The event report is sent before the command.
                ReportHelper.reportEvent(VivoUnionManager.getContext(controller), StringDecoder.decode(new byte[]{}, 135),
                        new String[]{StringCipher.decode(new byte[]{}, 142)});

                // Code 2 is the jump type this task uses; PayTask uses 45, 3, 27 or 39 instead.
                // The command goes out under the activity's package name.
                JumpCommand command = new JumpCommand(activity, 2, map);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }


        } else {
            // 0 marks a waiting login, where PayTask stores 1. Together with the stored activity,
            // this lets the request be matched up later.
            VivoUnionManager.setPendingAction(controller, 0);
            VivoUnionManager.setPendingActivity(controller, activity);
            VivoUnionManager.showProgressDialog(controller, activity);
            LogUtils.d(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 95));
        }
    }
}
