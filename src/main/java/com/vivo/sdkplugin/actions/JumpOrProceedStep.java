/*
 * Decides whether a PluginRequest goes on through the context's proceed() or is handed to an
 * external activity instead. execute logs, asks the singleton AuthManager's checkApkAbility2, and
 * continues only when it returns true. Otherwise jumpToClient builds a two-entry map, appends it
 * to a base string with UrlUtils, and passes both to JumpUtils with the host activity's package
 * name.
 */
package com.vivo.sdkplugin.actions;

import android.app.Activity;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.pay2.AuthManager;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.text.AdCallback;
import stringguard.runtime.core.codec.text.StringDecoder2;

public class JumpOrProceedStep implements Step {

    private void jumpToClient(StepContext info) {
        // The cast requires the context to be a PluginRequest; any other StepContext throws
        // ClassCastException here.
        PluginRequest appInfo = (PluginRequest) info;
        Activity context = appInfo.getActivity();
        HashMap<String, String> map = new HashMap<>();
        // The first entry carries 1002 as the string "1002".
        map.put(StringDecoder2.decode(new byte[] {}, 72), String.valueOf(1002));
        map.put(AdCallback.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[] {}, 245));
        String paramStr = UrlUtils.appendParams(StringDecoder2.decode(new byte[] {}, 170), map);
        JumpUtils.jumpToClientActivity(context, paramStr, context.getPackageName(), map);
    }

    @Override
    public void execute(StepContext info) {
        LogUtils.d(StringDecoder2.decode(new byte[] {}, 175), StringDecoder2.decode(new byte[] {}, 130));
        boolean canProcess = AuthManager.getInstance().checkApkAbility2(StringDecoder2.decode(new byte[] {}, 1));
        if (canProcess) {
            LogUtils.d(AdCallback.decode(new byte[]{}, 210), AdCallback.decode(new byte[]{}, 5));
            info.proceed();
        } else {
            LogUtils.d(StringDecoder2.decode(new byte[] {}, 220), StringDecoder2.decode(new byte[] {}, 216));
            jumpToClient(info);
        }
    }
}
