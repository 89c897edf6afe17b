/*
 * Gathers device and process state for the plugin: free external storage, screen size and on/off
 * state, keyguard lock, memory, a cached low-end-device flag, a carrier-based network type, the
 * local IP address and a sticky broadcast intent. The main chained path is isForeground, which
 * first tries the running-task API and then one of two per-process files, picked by whether a
 * fixed path exists. It reaches the running-process list only when those checks throw.
 * isLowEndDevice keeps its answer in a static field after the first call, and getNetworkType
 * builds on getNetworkOperator. Most failures are caught and turned into 0, false, null or a fixed
 * string.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.text.CharsetHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

/**
 * All members are static, and the only state kept between calls is lowEndCache.
 */
public class NetworkUtil {

    /**
     * Returns free bytes on external storage as available blocks times block size, or 0 when the
     * state string does not match, the directory is missing or StatFs throws.
     */
    public static long getExternalAvailableSize() {
        long size = 0;
        String status = Environment.getExternalStorageState();
        if (u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 33).equals(status)) {
            File path = Environment.getExternalStorageDirectory();
            if (path != null && path.exists()) {
                try {
                    StatFs stat = new StatFs(path.getPath());
                    long blockSize = stat.getBlockSize();
                    long availBlocks = stat.getAvailableBlocks();
                    // Both factors are long, so the product is 64-bit; 1,000,000 blocks of 4096
                    // bytes gives 4,096,000,000, which would overflow an int.
                    size = availBlocks * blockSize;
                } catch (Exception e) {
                }
            }
        }
        return size;
    }

    /**
     * Reads the whole file in CharsetHolder.CHARSET and joins lines with a separator placed only
     * between them, so lines a and b give a, separator, b, with nothing after the last line.
     * IOExceptions reach the caller, and the reader is closed in finally even when reading throws.
     */
    private static String readFile(String path) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), CharsetHolder.CHARSET));
            String line = reader.readLine();
            String split = "";
            while (line != null) {
                sb.append(split).append(line);
                // Assigned only after the first append, so the separator never comes before the
                // first line.
                split = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 246);
                line = reader.readLine();
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    // 读取pid对应的文件, 按其中的标记检查前后台
    private static boolean isForegroundFromText(int pid) throws IOException {
        // The path is a format template filled with this process's pid.
        String content = readFile(String.format(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 237), pid));
        Logger.logTagged(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 123), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 23), new Object[]{content});
        if (!TextUtils.isEmpty(content)) {
            // Foreground only when neither marker text occurs; either marker alone means
            // background.
            return !content.contains(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 9)) && !content.contains(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 175));
        }
        // Empty content is treated as an error rather than an answer, so isForeground moves on to
        // its last check.
        throw new IOException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 228));
    }

    // 通过AM.getRunningAppProcesses()接口检查前后台
    private static boolean isAppProcessForeground(Context context) {
        // Null context or an empty process list gives false instead of throwing, which suits its
        // role as the last fallback.
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 15));
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos == null || procInfos.isEmpty()) {
            return false;
        }
        String pck = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            // The process name must equal the package name exactly, so a secondary process named
            // package:suffix never matches even when it is in the foreground.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && pck.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    // 读取pid对应的文件, 按第41个字段检查前后台
    private static boolean isForegroundFromFields(int pid) throws IOException {
        // A second pid-filled path template, separate from the one used by isForegroundFromText.
        String content = readFile(String.format(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 251), pid));
        Logger.logTagged(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 252), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 149), new Object[]{content});
        if (!TextUtils.isEmpty(content)) {
            String[] args = content.split(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 145));
            // split never returns null, so only the length test matters; 40 or fewer tokens throw
            // IOException.
            if (args != null && args.length > 40) {
                // A non-numeric token makes parseInt throw NumberFormatException, which
                // isForeground does not catch.
                return Integer.parseInt(args[40]) == 0;
            }
            throw new IOException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 17));
        }
        throw new IOException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 170));
    }

    // 通过A.getRunningTasks(1)以及当前ctx包名检查前后台
    private static boolean isTopActivityOfApp(Context ctx) throws IllegalStateException {
        // A null context is reported as IllegalStateException so isForeground logs it and tries
        // the next check.
        if (ctx == null) {
            throw new IllegalStateException(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 182));
        }
        ActivityManager am = (ActivityManager) ctx.getSystemService(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 60));
        String pn = ctx.getPackageName();
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName cn = tasks.get(0).topActivity;
            // Foreground when the top activity of the first task belongs to this package; a null
            // component gives false, not an exception.
            return cn != null && pn.equals(cn.getPackageName());
        }
        // A null or empty task list throws, so the caller falls through to the file-based checks.
        throw new IllegalStateException(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 101));
    }

    /**
     * Reads an int extra that defaults to -1 when absent and is true only for 2 or 5; a null
     * intent gives false.
     */
    public static boolean hasStateTwoOrFive(Intent intent) {
        if (intent != null) {
            int status = intent.getIntExtra(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 58), -1);
            if (status == 2 || status == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as hasStateTwoOrFive, but with a different extra key and only the values 1 or
     * 2.
     */
    public static boolean hasStateOneOrTwo(Intent intent) {
        if (intent != null) {
            int status = intent.getIntExtra(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 212), -1);
            if (status == 2 || status == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return Pair first:screen height second:screen width
     */
    public static Pair<Integer, Integer> getScreenSize() {
        // Uses the application context from GDTADManager, so it works without a caller context.
        WindowManager wm = (WindowManager) GDTADManager.getInstance().getAppContext().getSystemService(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 220));
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 getRealMetrics includes system decoration areas; older versions fall back to
        // getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealMetrics(dm);
        } else {
            d.getMetrics(dm);
        }
        // Height comes first and width second, the reverse of the usual width-by-height order.
        return new Pair<Integer, Integer>(dm.heightPixels, dm.widthPixels);
    }

    /**
     * Compares the class name of the main thread's outermost stack frame, the last array element,
     * with a fixed string; an empty stack gives false.
     */
    public static boolean isMainThreadRootMatched() {
        StackTraceElement stack[] = Looper.getMainLooper().getThread().getStackTrace();
        return stack != null && stack.length > 0 && stack[stack.length - 1] != null
                && u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 202).equals(stack[stack.length - 1].getClassName());
    }

    // 依次尝试: getRunningTasks -> pid对应的文件 -> getRunningAppProcesses
    public static boolean isForeground(Context ctx) {
        // A check that returns false is final; later checks run only after an exception, each of
        // which is logged and skipped.
        try {
            return isTopActivityOfApp(ctx);
        } catch (SecurityException e) {
            Logger.log(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 220), new Object[0]);
        } catch (IllegalStateException e) {
            Logger.logError(e.getMessage(), e);
        }
        int pid = android.os.Process.myPid();
        // Whether this fixed path exists decides which of the two file checks runs; only one of
        // them is tried.
        if (new File(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 15)).exists()) {
            try {
                return isForegroundFromText(pid);
            } catch (IOException e) {
                Logger.log(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 186), new Object[0]);
            }
        } else {
            try {
                return isForegroundFromFields(pid);
            } catch (IOException e) {
                Logger.log(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 114), new Object[0]);
            }
        }
        // Reached only when the task check and the chosen file check have both thrown.
        return isAppProcessForeground(ctx);
    }

    /**
     * Null context or a missing KeyguardManager gives false, which reads as unlocked.
     */
    public static boolean isKeyguardLocked(Context context) {
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 108));
            if (keyguardManager != null) {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    /**
     * 判断手机屏幕是否关闭
     */
    @SuppressWarnings("deprecation")
    public static boolean isScreenOff(Context context) {
        if (context != null) {
            // From API 20 the display states are read; earlier versions use
            // PowerManager.isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager dm = (DisplayManager) context.getSystemService(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 51));
                if (dm != null) {
                    Display[] displays = null;
                    try {
                        // A failure here is swallowed, displays stays null, and the method ends
                        // with false.
                        displays = dm.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displays != null && displays.length > 0) {
                        for (Display display : displays) {
                            // Any one display in STATE_OFF makes the result true, even when
                            // another display is on.
                            if (display != null && display.getState() == Display.STATE_OFF) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                PowerManager pm = (PowerManager) context.getSystemService(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 230));
                if (pm != null) {
                    return !pm.isScreenOn();
                }
            }
        }
        return false;
    }

    public static int getTotalMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 4));
        if (am != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // totalMem needs API 16, so older devices report availMem, which is free rather than
            // total memory. Bytes are divided by 1024 twice and truncated, so 3,221,225,472 bytes
            // becomes 3072 MB.
            return (int) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? mi.totalMem : mi.availMem) / 1024L / 1024L);
        }
        return 0;
    }

    /**
     * Cached result of isLowEndDevice; null means it has not been computed yet.
     */
    private static Boolean lowEndCache;

    public static boolean isLowEndDevice() {
        if (lowEndCache == null) {
            // Set to FALSE before parsing, so a JSON error leaves false cached and the config is
            // never read again.
            lowEndCache = Boolean.FALSE;
            // The config is a JSON string read from the GDTADManager getSM() store, with a default
            // value when the key is absent.
            String config = GDTADManager.getInstance().getSM().getString(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 20), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 16));
            JSONObject configJson;
            try {
                configJson = new JSONObject(config);
                // optInt gives 0 for a missing key, so an absent limit matches no real SDK level.
                int maxSdk = configJson.optInt(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{117, 115, 113, 106, 57, 90, 68, 105, 107, 102, 105, 88, 43, 81, 61, 61, 10}, 219));
                // Low end when the running SDK is at or below the limit; a limit of 19 marks API
                // 19 as low end and API 21 as not.
                lowEndCache = Build.VERSION.SDK_INT <= maxSdk;
                if (!lowEndCache) {
                    // Otherwise low end when total memory in MB is below the configured threshold;
                    // a missing key gives 0, which no memory size is below.
                    lowEndCache = NetworkUtil.getTotalMemoryMb(GDTADManager.getInstance().getAppContext()) < configJson.optInt(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 58));
                }
            } catch (JSONException e) {
            }
        }

        return lowEndCache;
    }

    /**
     * Maps the operator code to 1, 2 or 3 by matching three fixed sets of strings; an empty or
     * unmatched code gives 0.
     */
    public static int getNetworkType(Context context) {
        String networkOperator = getNetworkOperator(context);
        if (!TextUtils.isEmpty(networkOperator)) {
            if (networkOperator.equals(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 78)) || networkOperator.equals(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 133))
                    || networkOperator.equals(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 27)) || networkOperator.equals(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 116))) {
                return 1;
            }
            if (networkOperator.equals(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 73)) || networkOperator.equals(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 216))) {
                return 2;
            }
            if (networkOperator.equals(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 93)) || networkOperator.equals(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 85))) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order and skips IPv6
     * ones; a SocketException or no match returns a fixed fallback string.
     */
    private static String getLocalIpv4Address() {
        try {
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces != null && networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                for (Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses(); inetAddresses.hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet6Address) {
                            continue;
                        }

                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.log(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 87) + ex.toString(), new Object[0]);
        }
        return u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 69);
    }

    /**
     * Mobile data is tested before Wi-Fi, so with both connected the interface scan is used, not
     * the Wi-Fi address. A missing service, no connection or missing Wi-Fi info returns one fixed
     * string, while an exception returns whatever ip held at that moment.
     */
    @SuppressLint("MissingPermission")
    public static String getLocalIpAddress() {
        String ip = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 63);
        try {
            Context ctx = GDTADManager.getInstance().getAppContext();
            ConnectivityManager conManager = (ConnectivityManager) ctx.getSystemService(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 195));
            if (null == conManager) {
                return u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 168);
            }
            NetworkInfo netInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null && netInfo.isConnected()) {
                ip = getLocalIpv4Address();
                Logger.log(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 66) + ip, new Object[0]);
            } else if (wifiInfo != null && wifiInfo.isConnected()) {
                WifiManager wifiManager = (WifiManager) ctx.getSystemService(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 14));
                if (null == wifiManager) {
                    return u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 168);
                }
                WifiInfo info = wifiManager.getConnectionInfo();
                if (null == info) {
                    return u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 168);
                }
                int ipAddress = info.getIpAddress();
                // getIpAddress packs the address with its first octet in the lowest byte, which
                // intToIpString unpacks.
                ip = intToIpString(ipAddress);
                Logger.log(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 27) + ip, new Object[0]);
            } else {
                return u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 168);
            }
        } catch (Exception ex) {
            Logger.log(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 2) + ex.getMessage(), new Object[0]);
        }
        return ip;
    }

    private static String intToIpString(int addr) {
        // Low byte first, so 0x0100A8C0 gives 192, 168, 0, 1 joined by the separators; the final
        // mask also clears the sign bits that >> copies in for negative values.
        return (addr & 0xFF) + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 189) + ((addr >> 8) & 0xFF) + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 44) + ((addr >> 16) & 0xFF) + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 202) + (addr >> 24 & 0xFF);
    }

    /**
     * registerReceiver with a null receiver registers nothing and returns the latest sticky
     * broadcast for the action, or null; exceptions also give null.
     */
    public static Intent getStickyIntent(Context context) {
        Intent stickyIntent = null;
        if (context != null) {
            try {
                stickyIntent = context.registerReceiver(null, new IntentFilter(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 205)));
            } catch (Exception ex) {
            }
        }
        return stickyIntent;
    }

    /**
     * A null context or a missing telephony service leaves the empty string, because the exception
     * is caught inside the try; getNetworkType treats that as 0.
     */
    public static String getNetworkOperator(Context context) {
        String operator = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 149));
            if (tm != null) {
                operator = tm.getNetworkOperator();
            }
        } catch (Exception e) {
            Logger.logError(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 81), e);
        }
        return operator;
    }
}
