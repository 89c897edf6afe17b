/*
 * Receives the integer result of the auth command sent by SubmitAppInfoStep and routes it three
 * ways. A code of 0 continues the stored request through proceed(). A code of -500 opens an
 * external activity with a two-entry map carrying 1002. Any other code is passed to the request's
 * callback as verifyFailed(code).
 */
package com.vivo.sdkplugin.actions;

import android.app.Activity;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.callbacks.ResultListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.text.AdCallback;
import stringguard.runtime.core.codec.text.StringDecoder2;

public class ResultCallback implements ResultListener {

    public final SubmitAppInfoStep submitStep;
    public final PluginRequest appInfo;

    public ResultCallback(SubmitAppInfoStep submitStep, PluginRequest appInfo) {
        this.submitStep = submitStep;
        this.appInfo = appInfo;
    }

    @Override
    public void onResult(int code) {
        if (code == 0) {
            appInfo.proceed();
        } else if (code == -500) {
            // Hand over to the client app instead of reporting a failure
            Activity context = appInfo.getActivity();
            HashMap<String, String> map = new HashMap<>();
            map.put(AdCallback.decode(new byte[]{}, 7), String.valueOf(1002));
            map.put(AdCallback.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[] {-21}, 217));
            String paramStr = UrlUtils.appendParams(AdCallback.decode(new byte[]{}, 38), map);
            JumpUtils.jumpToClientActivity(context, paramStr, context.getPackageName(), map);
        } else {
            // Assumes getCallback() is non-null; ParamValidationStep rejects requests whose
            // callback is null.
            appInfo.getCallback().verifyFailed(code);
        }
    }
}
