/*
 * Reads the SSID of the current Wi-Fi connection, and lists nearby access points as
 * BSSID-and-level strings, strongest first, capped at a count the caller gives. The comparator
 * supplies the ordering. The scan's duration is reported as a bucketed event, and both public
 * methods swallow failures and may return null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.ReportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stringguard.runtime.core.decode.impl.StringCipher;
import stringguard.runtime.core.decode.impl.StringDecoder;

public class WifiUtil {
    public static String getWifiSsid(Context context) {
        // Stays null when the service, the connection info or the call itself fails.
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringCipher.decode(new byte[0], 10));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    ssid = connectionInfo.getSSID();
                    Logger.debugFormat(StringCipher.decode(new byte[0], 54) + ssid, new Object[0]);
                    // On API 17 and later, one character is cut from each end when the SSID starts
                    // and ends with the expected markers, so a 6-character value keeps its middle
                    // 4.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ssid != null && ssid.startsWith(StringCipher.decode(new byte[0], 70)) && ssid.endsWith(StringCipher.decode(new byte[0], 104))) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debugFormat(StringCipher.decode(new byte[0], 142) + e.getMessage(), new Object[0]);
        }
        return ssid;
    }

    public static List<String> getScanResultList(Context context, int maxNums) {
        // Without permission nothing is read and null is returned.
        if (!PermissionUtil.hasCallingPermission(context)) {
            return null;
        }
        List<String> arrayList = null;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            List<ScanResult> scanResults = ((WifiManager) context.getSystemService(StringDecoder.decode(new byte[0], 22))).getScanResults();
            reportScanTime((int) (System.currentTimeMillis() - currentTimeMillis));
            if (scanResults == null || scanResults.size() == 0) {
                return null;
            }
            arrayList = new ArrayList<>();
            // Sorting comes before the cap, so the strongest maxNums networks are the ones kept.
            Collections.sort(scanResults, new ScanResultComparator());
            int i = 0;
            for (ScanResult scanResult : scanResults) {
                Logger.debugFormat(scanResult.SSID + StringDecoder.decode(new byte[0], 169) + scanResult.BSSID + StringDecoder.decode(new byte[0], 175) + scanResult.level, new Object[0]);
                // Each entry is the BSSID with a separator text removed, upper-cased, then joined
                // to the signal level.
                arrayList.add(scanResult.BSSID.replace(StringCipher.decode(new byte[0], 191), "").toUpperCase() + StringDecoder.decode(new byte[0], 126) + scanResult.level);
                i++;
                // i is at least 1 when compared, so a maxNums of 0 or less never matches and every
                // result is returned.
                if (i == maxNums) {
                    return arrayList;
                }
            }
            return arrayList;
        } catch (Exception e) {
            Logger.debugFormat(StringCipher.decode(new byte[0], 22) + e.getMessage(), new Object[0]);
            // On failure the entries added so far are returned, or null if the list was not yet
            // created.
            return arrayList;
        }
    }

    // Reports slow scans: hundreds of ms up to one second, then whole seconds offset by 10.
    private static void reportScanTime(int elapsedMs) {
        // Worked values: 100 ms or less is not reported; 350 gives 3; 1000 gives 10; 2500 gives 2
        // + 10 = 12.
        if (elapsedMs > 100) {
            ReportUtil.reportEvent(9120001, null, (elapsedMs <= 100 || elapsedMs > 1000) ? (elapsedMs / 1000) + 10 : elapsedMs / 100);
        }
    }

    // Orders scan results by signal level, strongest first.
    public static class ScanResultComparator implements Comparator {
        private ScanResultComparator() {}

        @Override
        public int compare(Object o1, Object o2) {
            // Levels are dBm, usually negative: -40 against -70 gives -30, so -40 sorts first.
            return ((ScanResult) o2).level - ((ScanResult) o1).level;
        }
    }
}
