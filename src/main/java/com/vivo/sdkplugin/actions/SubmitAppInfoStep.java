/*
 * Packs a request's app id and three auth values into an AuthBean and sends it through
 * VivoUnionManager's singleton. A new ResultCallback holding this step and the request is passed
 * as the listener. This step never calls proceed(), so what happens next depends on the code that
 * listener receives.
 */
package com.vivo.sdkplugin.actions;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.bean.AuthBean;
import com.vivo.unionsdk.pay2.VivoUnionManager;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.text.AdCallback;
import stringguard.runtime.core.codec.text.StringDecoder2;

public class SubmitAppInfoStep implements Step {
    @Override
    public void execute(StepContext info) {
        LogUtils.d(AdCallback.decode(new byte[]{}, 141), AdCallback.decode(new byte[]{}, 93));
        PluginRequest appInfo = (PluginRequest) info;
        // A null activity throws NullPointerException here, before anything is sent.
        String packageName = appInfo.getActivity().getPackageName();
        AuthBean authBean = new AuthBean();
        HashMap<String, String> authMap = new HashMap<>();
        authMap.put(AdCallback.decode(new byte[]{}, 87), appInfo.getAppId());
        authMap.put(AdCallback.decode(new byte[]{}, 115), appInfo.getAuthToken());
        authMap.put(AdCallback.decode(new byte[]{}, 80), appInfo.getAuthSign());
        authMap.put(StringDecoder2.decode(new byte[] {}, 149), appInfo.getAuthData());
        authBean.setParams(authMap);
        VivoUnionManager.getInstance().sendCommandWithListener(authBean, new ResultCallback(this, appInfo), packageName);
    }
}
