/*
 * Runs the SDK's startup sequence on the caller's thread, using the app context held by the
 * manager. It starts the core component, registers lifecycle tracking, and sets up network,
 * device-id, privacy reporting and sampling. It then starts the service, module, task, extension,
 * kit and APK components in a fixed order. Several steps are gated by integer switches from the
 * settings manager, and a few hand work to background executors. There is no try block around the
 * sequence, so an exception from any step stops the steps after it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.core.CoreComponent;
import com.qq.e.comm.plugin.deviceid.DeviceIdentifier;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.extension.delegate.ExtensionSetup;
import com.qq.e.comm.plugin.kit.KitSetup;
import com.qq.e.comm.plugin.module.ModuleComponent;
import com.qq.e.comm.plugin.runner.ContextRunner;
import com.qq.e.comm.plugin.service.ServiceComponent;
import com.qq.e.comm.plugin.task.TaskSetup;

import strings.guard.runtime.codec.impl.AdCallback;
import strings.guard.runtime.codec.impl.StringDecoder2;

public class SdkBootstrap {
    public static void init() {
        System.currentTimeMillis();
        CoreComponent.getInstance().start();
        final Context appContext = GDTADManager.getInstance().getAppContext();
        DeviceIdentifier.AAID.init(appContext);
        registerLifecycle(appContext);
        ForegroundMonitor.getInstance().registerLifecycle(appContext);
        NetworkInfo2.init(appContext);
        PrivacyStatusReporter.reportDeviceIdStatus();
        PrivacyStatusReporter.reportAndroidIdStatus();
        // The sampling decision is made from the value the IMEI provider returns for this context.
        SamplingGate.getInstance().checkSample(DeviceIdentifier.IMEI.getProvider().getValue(appContext));
        PluginClassChecker.getInstance().reset();
        ServiceComponent.getInstance().start();
        AdTypeUtils.checkTargetSdkPermission(appContext);
        InstallTimeReporter.reportInstalledApps(appContext);
        reportAllId(appContext);
        reserved();
        runConditionalTask(appContext);
        ModuleComponent.getInstance().start();
        TaskSetup.init();
        CrashReporter.scheduleReport();
        ExtensionSetup.init(appContext);
        KitSetup.init();
        ApkManager.getInstance().start();
        // The background task only runs when the remote switch is set to 1.
        boolean enabled = false;
        // The switch defaults to 0 when read, so no runner is started unless the setting is
        // present.
        if (GDTADManager.getInstance().getSM().getInteger(AdCallback.decode(new byte[]{}, 249), 0) == 1) {
            enabled = true;
        }
        if (enabled) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Every Throwable is swallowed, so a failing runner never reaches the
                        // executor's thread.
                        new ContextRunner(appContext).create().start();
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * Only the main process starts the async cache clearing; any other process of the same app
     * skips it.
     */
    private static void runConditionalTask(Context context) {
        if (ProcessUtil.isMainProcess(context)) {
            new CacheCleaner().clearCacheAsync();
        }
    }

    private static void reserved() {
    }

    private static void reportAllId(final Context context) {
        // Both the privacy agreement and the switch (default 1) are required. The fetch then runs
        // on the cached thread pool, off the startup thread.
        if (GlobalSetting.isAgreePrivacyStrategy() && GDTADManager.getInstance().getSM().getInteger(AdCallback.decode(new byte[]{}, 173), 1) == 1) {
            ThreadPools.cachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    ((AllIdProvider) DeviceIdentifier.ALLID.getProvider()).fetch(context, false);
                }
            });
        }
    }

    private static void registerLifecycle(Context context) {
        if (context == null) {
            return;
        }
        // Off by default (0). Registration also needs the application context to be an
        // Application, since only that class accepts activity lifecycle callbacks.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 59), 0) != 0 && (context.getApplicationContext() instanceof Application)) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        }
    }
}
