/*
 * Records the first-install time of packages named in a JSON setting and reports each one as stat
 * event 1006. reportInstalledApps parses the setting, looks up each package's install time, and
 * stores it in the static installTimes map. It also pushes each (package, time) pair onto a stack
 * and hands the stack to scheduleReports, which pops one pair per second on a background thread
 * and sends it through reportAppEvent. reportAppInstall is the path for a single package.
 * getInstallTimesJson exposes what the last run recorded.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.data.ReportContext;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.stat.StatReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class InstallTimeReporter {
    /**
     * Keyed by the setting's JSON keys, not by package name. A time of 0 means the lookup failed.
     * Entries are overwritten on each run and never removed.
     */
    private static final Map<String, Long> installTimes = new HashMap<>();
    private static final String tag = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 196);

    public static long getFirstInstallTime(Context context, String packageName) {
        // The context must not be null here. Unlike reportAppEvent, this method does not check it,
        // so reportAppInstall relies on its caller.
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static JSONObject getInstallTimesJson() {
        // Builds a new JSONObject from the map's current entries, so later runs do not change an
        // object already returned.
        return new JSONObject(installTimes);
    }

    public static void reportInstalledApps(final Context context) {
        try {
            // The setting is parsed as a JSON object whose values are package names, and the
            // second argument is used when the setting is absent. A parse failure is logged, and
            // no reports are scheduled.
            JSONObject jSONObject = new JSONObject(GDTADManager.getInstance().getSM().getString(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 88), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 93)));
            final Iterator<String> keys = jSONObject.keys();
            final Stack stack = new Stack();
            while (keys.hasNext()) {
                String next = keys.next();
                String packageName = jSONObject.optString(next);
                long firstInstallTime = getFirstInstallTime(context, packageName);
                Logger.logTagged(tag, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 146), new Object[]{next, packageName, Long.valueOf(firstInstallTime)});
                installTimes.put(next, Long.valueOf(firstInstallTime));
                // Because a stack is used, reports go out in reverse of the key iteration order.
                stack.push(new Pair(packageName, Long.valueOf(firstInstallTime)));
            }
            scheduleReports(context, stack);
        } catch (JSONException e) {
            Logger.logError(tag, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 76), e);
        }
    }

    public static void reportAppEvent(Context context, String packageName, long firstInstallTime, ReportContext reportContext, String customData) {
        // A null context or empty package name silently sends nothing.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            // The event holds a constant value, the device IMEI, the package name, and the current
            // and install times in milliseconds as strings. It also holds one of two constants,
            // chosen by whether the install time is positive.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 127), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 153));
                jSONObject.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 38), DeviceInfo.IMEI.getValue(context));
                jSONObject.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 182), packageName);
                jSONObject.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 120), "" + System.currentTimeMillis());
                jSONObject.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 172), "" + firstInstallTime);
                jSONObject.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 156), firstInstallTime > 0 ? u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 188) : u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 147));
                // reportContext and customData may be null, which is what scheduled reports pass.
                StatReporter.report(1006, jSONObject, reportContext, customData);
            } catch (JSONException e) {
                Logger.logError(tag, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 42), e);
            }
        }
    }

    public static void reportAppInstall(Context context, String packageName, ReportContext reportContext, String customData) {
        reportAppEvent(context, packageName, getFirstInstallTime(context, packageName), reportContext, customData);
    }

    // Reports one entry per second until the stack is empty, then stops the executor.
    private static void scheduleReports(final Context context, final Stack<Pair<String, Long>> stack) {
        if (stack != null && !stack.empty()) {
            // Each call creates its own single-thread executor. The task runs at once and then
            // every second. With three pairs, reports go out at 0, 1 and 2 seconds, and the run at
            // 3 seconds finds the stack empty and shuts the executor down.
            final ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            newSingleThreadScheduledExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (stack.empty()) {
                        newSingleThreadScheduledExecutor.shutdown();
                        return;
                    }
                    Pair pair = (Pair) stack.pop();
                    InstallTimeReporter.reportAppEvent(context, (String) pair.first, ((Long) pair.second).longValue(), null, null);
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }
}
