/*
 * Checks a PluginRequest for six required values in a fixed order, then either continues or
 * reports failure. The if/else chain keeps one message for the first missing value. An empty
 * message means every check passed and proceed() is called. Otherwise the message is logged with a
 * prefix and AuthManager.onAuthFailed(100) is called instead of proceeding.
 */
package com.vivo.sdkplugin.actions;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.unionsdk.pay2.AuthManager;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.runtime.core.codec.text.AdCallback;
import stringguard.runtime.core.codec.text.StringDecoder2;

public class ParamValidationStep implements Step {
    @Override
    public void execute(StepContext context) {
        LogUtils.d(AdCallback.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[] {}, 98));
        PluginRequest appInfo = (PluginRequest) context;
        // The empty string marks "no error" for the isEmpty test below, so each message assigned
        // must be non-empty.
        String error = "";
        
        // Only the first missing parameter is reported
        if (TextUtils.isEmpty(appInfo.getAppId())) {
            error = StringDecoder2.decode(new byte[] {}, 169);
        } else if (appInfo.getActivity() == null) {
            error = AdCallback.decode(new byte[]{}, 12);
        } else if (appInfo.getCallback() == null) {
            error = AdCallback.decode(new byte[]{}, 99);
        } else if (TextUtils.isEmpty(appInfo.getAuthToken())) {
            error = AdCallback.decode(new byte[]{}, 55);
        } else if (TextUtils.isEmpty(appInfo.getAuthSign())) {
            error = AdCallback.decode(new byte[]{}, 49);
        } else if (TextUtils.isEmpty(appInfo.getAuthData())) {
            error = StringDecoder2.decode(new byte[] {}, 32);
        }

        if (TextUtils.isEmpty(error)) {
            LogUtils.i(StringDecoder2.decode(new byte[] {}, 162), StringDecoder2.decode(new byte[] {}, 177));
            context.proceed();
        } else {
            String msg = StringDecoder2.decode(new byte[] {}, 86) + error;
            LogUtils.i(AdCallback.decode(new byte[]{}, 167), msg);
            // The request's own callback is not invoked on this path; failure goes only through
            // AuthManager.
            AuthManager.getInstance().onAuthFailed(100);
        }
    }
}
