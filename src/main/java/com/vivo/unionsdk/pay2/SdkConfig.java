/*
 * Keeps the context, caller package and config given to init. On start, it marks itself started,
 * re-initialises the reporter with these values through InitManager and sends a stat report. init
 * must run before start, since start dereferences appContext.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import stringfog.core.impl.util.text.StringDecoder2;
import stringfog.core.impl.util.text.AdCallback;

/**
 * 辅助加工config
 */

public class SdkConfig {
    public static class InstanceHolder {
        public static SdkConfig instance = new SdkConfig();
    }

    private Context appContext;
    private String callerPackage;
    private VivoConfigInfo configInfo;
    private boolean started = false;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Calls this before init throw, because appContext is still null.
     */
    public void start() {
        started = true;
        LogUtils.i(StringDecoder2.decrypt(new byte[]{}, 156), AdCallback.decrypt(new byte[]{}, 35));

        InitManager.getInstance().resetReporter().init(appContext, callerPackage, false, configInfo);

        HashMap params = new HashMap();
        params.put(StringDecoder2.decrypt(new byte[]{}, 236), StringDecoder2.decrypt(new byte[]{}, 107));
        ReportHelper.reportStat(params, appContext, 1, appContext.getPackageName(), null);
    }

    public void init(Context context, String packageName, VivoConfigInfo config) {
        appContext = context.getApplicationContext();
        callerPackage = packageName;
        configInfo = config;
    }

    public boolean resolveStarted(boolean force) {
        // With force true the result is true. With force false, it returns started outside debug
        // mode and false in debug mode.
        return !AppUtils.isDebugMode() && !force ? started : force;
    }

}
