/*
 * Runs the start-up sequence and decides which Reporter implementation the rest of the SDK uses.
 * start validates the thread and config, records privacy state in ReportController, initialises
 * helper libraries and caches, then setupPlatform derives the newPlatform flag, which getReporter
 * reads the first time it builds and caches a reporter. fetchConfig asks ConfigCache to load the
 * package's config and hands the result to a FlagUpdater. It also holds two call-rate throttles
 * based on wall-clock time.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.SdkInitializer;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.impl.LegacyReporter;
import com.vivo.unionsdk.impl.Reporter;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SdkHelper;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class InitManager {
    private static InitManager instance = null;
    private long lastEventTime = 0;
    private long lastSessionTime = 0;
    private boolean newPlatform;
    private Reporter reporter;
    private boolean processMismatch;

    /**
     * Lazily creates the singleton; the method modifier and the inner block lock the same class
     * monitor.
     */
    public static synchronized InitManager getInstance() {
        InitManager initManager;
        synchronized (InitManager.class) {
            if (instance == null) {
                instance = new InitManager();
            }
            initManager = instance;
        }
        return initManager;
    }

    private InitManager() {
    }

    /**
     * The flag comes from AppConfig, inverted in the non-new mode, and is then overridden: app
     * type 2 forces it false, and SdkConfig.resolveStarted has the final say. The config fetch
     * runs with the flag value before those overrides.
     */
    private void setupPlatform(Context context, VivoConfigInfo configInfo) {
        String token;
        if (AppUtils.isNewMode()) {
            this.newPlatform = AppConfig.of(context).getBoolean(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 109));
            token = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 93);
        } else {
            this.newPlatform = !AppConfig.of(context).getBoolean(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 230));
            token = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 235);
        }
        fetchConfig(context, token);
        LogUtils.i(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 207), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 9) + AppUtils.isNewMode() + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 213) + this.newPlatform);
        if (configInfo.getAppType() == 2) {
            this.newPlatform = false;
        }
        this.newPlatform = SdkConfig.getInstance().resolveStarted(this.newPlatform);
    }

    private void fetchConfig(Context context, String token) {
        if (context != null) {
            ConfigCache.getInstance().load(context.getPackageName(), new FlagUpdater(this, token, context));
        }
    }

    /**
     * The implementation is picked on the first call and cached, so it reflects newPlatform only
     * at that moment; later flag changes do not swap it, only resetReporter does.
     */
    public Reporter getReporter() {
        if (this.reporter == null) {
            this.reporter = this.newPlatform ? new UnionSdkImpl() : new LegacyReporter();
        }
        return this.reporter;
    }

    // Returns true when called again within one second of the previous recorded call.
    public boolean isRapidEvent() {
        // A rapid call does not update lastEventTime, so the window counts from the last accepted
        // call: with lastEventTime 5000, calls at 5400 and 5900 return true, and a call at 6000
        // returns false and records 6000. A clock that moved back (now at or before the stored
        // time) is treated as a fresh call.
        long now = System.currentTimeMillis();
        if (now <= this.lastEventTime || now - this.lastEventTime >= 1000) {
            this.lastEventTime = now;
            return false;
        }
        return true;
    }

    // Returns true when called again within two seconds of the previous recorded call.
    public boolean isRapidSession() {
        // Same scheme as isRapidEvent with a 2000 ms window: stored 10000, a call at 11500 returns
        // true, one at 12000 returns false and stores 12000.
        long now = System.currentTimeMillis();
        if (now <= this.lastSessionTime || now - this.lastSessionTime >= 2000) {
            this.lastSessionTime = now;
            return false;
        }
        return true;
    }

    public boolean isNewPlatform() {
        return this.newPlatform;
    }

    /**
     * Replaces any cached reporter with a UnionSdkImpl, regardless of newPlatform.
     */
    public Reporter resetReporter() {
        this.reporter = new UnionSdkImpl();
        return this.reporter;
    }

    public boolean isProcessMismatch() {
        return this.processMismatch;
    }

    /**
     * Only re-fetches config with a mode-dependent token; it does not touch newPlatform or the
     * reporter.
     */
    public void init(Context context) {
        if (context == null) {
            LogUtils.w(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 26), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 17));
            return;
        }
        fetchConfig(context, AppUtils.isNewMode() ? u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 116) : u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 191));
        LogUtils.i(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 60), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 159) + AppUtils.isNewMode());
    }

    public void start(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        // start must run on the main thread; the check dereferences context before any null check.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 241));
        } else if (configInfo == null) {
            throw new IllegalArgumentException(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 238));
        } else {
            // Privacy and app type reach ReportController before the -1 app type is defaulted to 1
            // below, so ReportController can receive -1.
            ReportController.getInstance().updatePrivacy(configInfo.isPassPrivacy(), configInfo.getAppType());
            String processName = configInfo.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                processName = context.getPackageName();
            }
            if (configInfo.getAppType() == -1) {
                configInfo.setAppType(1);
            }
            // When running in a process other than the configured one, only the mismatch flag is
            // set and no initialisation happens; appId is not checked in that case.
            if (!processName.equals(AppUtils.getProcessName(context))) {
                LogUtils.i(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 184), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 129) + processName + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 54) + AppUtils.getProcessName(context));
                this.processMismatch = true;
            } else if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 41));
            } else if (context != null) {
                Wave.init();
                MiitHelper.initMiitLibrary();
                // A failure in SdkHelper.init is logged and start continues.
                try {
                    SdkHelper.init(context);
                } catch (Exception error) {
                    LogUtils.e(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 105), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 9));
                }
                SdkInitializer.init(context);
                ChannelInfoManager.getInstance().init(context);
                // ConfigCache is initialised before setupPlatform, whose fetchConfig loads through
                // it, and setupPlatform runs before getReporter so the cached reporter matches the
                // resolved flag.
                ConfigCache.getInstance().init(context);
                setupPlatform(context, configInfo);
                getReporter().start(context, appId, debug, configInfo);
            } else {
                throw new IllegalArgumentException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 161));
            }
        }
    }
}
