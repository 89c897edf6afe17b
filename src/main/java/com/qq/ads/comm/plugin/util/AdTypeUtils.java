/*
 * Classifies ad JSON and BaseAdInfo records by numeric type fields, decides from the device's
 * installed packages whether app-promoting ads should be shown, and turns server responses into ad
 * arrays. parseAdResponse unwraps a response down to the ad array for one app id. filterApkAds
 * then checks each ad's package through PackageChecker, drops ads whose required install state
 * does not match, queues their ids with states in an ApkBatchWriter that is flushed once at the
 * end, and sends reports through ReportUtil. The only shared state is a cached permission flag
 * computed lazily under a class lock.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.ApkBatchWriter;
import com.qq.e.comm.plugin.apkmanager.PackageChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportParams2;
import com.qq.e.comm.plugin.report.ReportUtil;
import com.qq.e.comm.plugin.stat.ReportErrors;
import com.qq.e.comm.plugin.stat.ReportParamBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringcrypt.runtime.core.codec.text.StringDecoder;
import stringcrypt.runtime.core.codec.text.StringDecoder2;

public class AdTypeUtils {
    /**
     * Null until hasPermissionDeclared first runs with a non-null context; volatile so the
     * unlocked read in the double-checked lock sees the value written inside the lock.
     */
    private static volatile Boolean cachedPermissionFlag;

    /**
     * Returns 2 when the ad's package is installed but the ad requires state 1, 1 when it is
     * absent but the ad requires state 2, and 0 otherwise, including ads of none of the three app
     * kinds. Mirrors the per-ad test in filterApkAds without dropping or reporting anything.
     * adJson must be non-null, since its extra object is read without a null check.
     */
    public static int checkApkInstallState(Context context, JSONObject adJson) {
        boolean isDownloadAd = AppInfoParser.isDownloadAd(adJson);
        boolean isApkType = isType25(adJson);
        boolean isType1000Ad = isType1000(adJson);
        JSONObject extraInfo = adJson.optJSONObject(StringDecoder2.decode(new byte[]{}, 170));
        String refPackage = null;
        if (extraInfo != null) {
            refPackage = extraInfo.optString(StringDecoder.decode(new byte[]{}, 61));
        }

        // A type-1000 ad only counts when its extra object names a package; otherwise it is
        // handled as an ordinary ad and yields 0.
        boolean check1000 = isType1000Ad && !TextUtils.isEmpty(refPackage);
        if (isDownloadAd || isApkType || check1000) {
            // Download ads take precedence over type 25, which takes precedence over type 1000, so
            // an ad matching several kinds uses the first package source.
            String pkgName = null;
            if (isDownloadAd) {
                pkgName = AppInfoParser.getPackageName(adJson);
            } else if (isApkType) {
                // Type-25 ads check one fixed package name rather than a per-ad value.
                pkgName = StringDecoder2.decode(new byte[]{}, 131);
            } else if (check1000) {
                pkgName = refPackage;
            }

            boolean installed = PackageChecker.isInstalled(context, pkgName);
            // optInt yields 0 when the field is missing, which matches neither 1 nor 2, so such
            // ads fall through to 0.
            int requiredState = adJson.optInt(StringDecoder.decode(new byte[]{}, 32));
            if (installed && requiredState == 1) {
                return 2;
            }

            if (!installed && requiredState == 2) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Converts the ad's timestamp into the SystemClock.elapsedRealtime base. Falls back to the
     * current elapsed time when the info is null, the timestamp is flagged invalid, the timestamp
     * is ahead of the wall clock, or it cannot be placed on the elapsed clock.
     */
    public static long getStartElapsedTime(BaseAdInfo baseAdInfo) {
        long startTime = SystemClock.elapsedRealtime();
        if (baseAdInfo != null) {
            long timestamp = baseAdInfo.getTimestamp();
            if (baseAdInfo.isTimestampValid() && timestamp <= System.currentTimeMillis()) {
                // Values at or above this cutoff are read as wall-clock milliseconds and shifted
                // by their age: with wall clock 1,000,000,000,000, timestamp 999,999,990,000 and
                // elapsed time 50,000, the age is 10,000 and the start becomes 40,000.
                if (timestamp >= 157680000000L) {
                    startTime = SystemClock.elapsedRealtime() + (timestamp - System.currentTimeMillis());
                } else if (timestamp <= SystemClock.elapsedRealtime()) {
                    startTime = timestamp;
                }
            }
        }

        return startTime;
    }

    /**
     * Returns the ad array paired with a (code, stage) pair. On failure the array is null, the
     * stage (2001 to 2005) names which check failed, and the code is 5004 except for a nonzero
     * per-app error number, which is passed through. Success returns the non-empty array with
     * (2000, 2000). Every failure reports once through ReportErrors before returning.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdResponse(JSONObject response, String appId, ReportParams reportParams, boolean isPreload) {
        JSONArray json;
        // optInt yields 0 for a missing field, so a response without the top-level return code is
        // treated as success at this step.
        int ret = response.optInt(StringDecoder.decode(new byte[]{}, 192));
        if (ret != 0) {
            ReportErrors.report(reportParams, ret, isPreload);
            return new Pair<>((JSONArray) null, new Pair<>(5004, 2001));
        } else {
            JSONObject bodyData = response.optJSONObject(StringDecoder2.decode(new byte[]{}, 162));
            if (bodyData == null) {
                ReportErrors.report(reportParams, 5004, isPreload);
                return new Pair<>((JSONArray) null, new Pair<>(5004, 2002));
            } else {
                // The body is keyed by app id, so a response lacking this app's entry fails here
                // with stage 2003.
                JSONObject dataObj = bodyData.optJSONObject(appId);
                if (dataObj == null) {
                    ReportErrors.report(reportParams, 5004, isPreload);
                    return new Pair<>((JSONArray) null, new Pair<>(5004, 2003));
                } else {
                    int errnum = dataObj.optInt(StringDecoder.decode(new byte[]{}, 136));
                    if (errnum != 0) {
                        ReportErrors.report(reportParams, errnum, isPreload);
                        return new Pair<>((JSONArray) null, new Pair<>(errnum, 2004));
                    } else {
                        json = dataObj.optJSONArray(StringDecoder.decode(new byte[]{}, 59));
                        if (json != null && json.length() > 0) {
                            return new Pair<>(json, new Pair<>(2000, 2000));
                        }
                        // An empty or missing array is reported with 5025 but returned as code
                        // 5004 with stage 2005.
                        ReportErrors.report(reportParams, 5025, isPreload);
                        return new Pair<>((JSONArray) null, new Pair<>(5004, 2005));
                    }
                }
            }
        }
    }

    /**
     * Same as the four-argument form without per-index flags.
     */
    public static List<JSONObject> filterApkAds(JSONArray array, AdRequest adRequest, String customData) {
        return filterApkAds(array, adRequest, customData, null);
    }

    /**
     * Returns the ads from array that stay eligible, in their original order. Ads that are not
     * download, type-25 or type-1000 ads pass through unchanged; app ads are dropped when their
     * package's install state contradicts the ad's required state. When installedFlags is given,
     * each slot is set true for a dropped ad and false for a kept one. A null array yields an
     * empty list with nothing written or reported.
     */
    public static List<JSONObject> filterApkAds(JSONArray array, AdRequest adRequest, String customData, boolean[] installedFlags) {
        List<JSONObject> filteredAds = new ArrayList<>();
        JSONArray reportList = new JSONArray();
        if (array != null) {
            // A length mismatch returns an empty list at once, before any writer, flag or report
            // is touched, so no ad is returned.
            if (installedFlags != null && array.length() != installedFlags.length) {
                Logger.log(StringDecoder.decode(new byte[]{}, 177));
                return filteredAds;
            }

            Logger.logFormat(StringDecoder2.decode(new byte[]{}, 86) + array.length(), new Object[0]);
            // Collects (id, state) entries across the loop and the splash pass below; nothing is
            // written until the single flush after both.
            ApkBatchWriter batchWriter = new ApkBatchWriter();
            Context context = GDTADManager.getInstance().getAppContext();

            int i;
            for (i = 0; i < array.length(); ++i) {
                JSONObject adJson = array.optJSONObject(i);
                boolean isDownloadAd = AppInfoParser.isDownloadAd(adJson);
                boolean isApkType = isType25(adJson);
                boolean isType1000Ad = isType1000(adJson);
                if (!isDownloadAd && !isApkType && !isType1000Ad) {
                    // 비교할 필요 없음, 일반 광고
                    filteredAds.add(adJson);
                    if (installedFlags != null) {
                        installedFlags[i] = false;
                    }
                } else {
                    String pkgName = null;
                    boolean installed;
                    if (isDownloadAd) {
                        pkgName = AppInfoParser.getPackageName(adJson);
                        installed = PackageChecker.isInstalled(context, pkgName);
                    } else if (isApkType) {
                        pkgName = StringDecoder.decode(new byte[]{}, 51);
                        installed = PackageChecker.isInstalled(context, pkgName);
                    } else {
                        // Type-1000 ads name their package in an extra object; without a non-empty
                        // name there is nothing to check, so the ad is kept.
                        JSONObject extraInfo = adJson.optJSONObject(StringDecoder2.decode(new byte[]{}, 118));
                        if (extraInfo != null) {
                            pkgName = extraInfo.optString(StringDecoder2.decode(new byte[]{}, 180));
                        }

                        if (TextUtils.isEmpty(pkgName)) {
                            filteredAds.add(adJson);
                            if (installedFlags != null) {
                                installedFlags[i] = false;
                            }
                            continue;
                        }

                        installed = PackageChecker.isInstalled(context, pkgName);
                    }

                    // A missing required state reads as 0, so the ad is kept whatever the install
                    // state.
                    int requiredState = adJson.optInt(StringDecoder2.decode(new byte[]{}, 44));

                    try {
                        boolean processed = false;
                        // Installed while the ad requires state 1 queues state 2; absent while it
                        // requires state 2 queues state 1; both drop the ad. Any other combination
                        // keeps it.
                        if (installed && requiredState == 1) {
                            batchWriter.add(adJson.optString(StringDecoder2.decode(new byte[]{}, 200)), 2);
                            processed = true;
                        } else if (!installed && requiredState == 2) {
                            batchWriter.add(adJson.optString(StringDecoder2.decode(new byte[]{-40, -76}, 190)), 1);
                            processed = true;
                        } else {
                            filteredAds.add(adJson);
                        }

                        if (installedFlags != null) {
                            installedFlags[i] = processed;
                        }

                        // Each dropped ad records an install-time entry and adds one JSON report
                        // to reportList for the all-filtered report below. It also sends event
                        // 100202 with the required state, plus event 100212 with the product type
                        // value when a product type is set.
                        if (processed) {
                            InstallTimeReporter.reportAppInstall(context, pkgName, adRequest, customData);
                            ReportParams2 report = new ReportParams2();
                            report.put(StringDecoder2.decode(new byte[]{}, 167), pkgName);
                            report.put(StringDecoder2.decode(new byte[]{}, 100), "" + System.currentTimeMillis());
                            report.put(StringDecoder.decode(new byte[]{88, 122, 70, 67, 78, 108, 99, 55, 86, 119, 104, 55, 68, 50, 52, 97, 98, 120, 119, 61, 10}, 54),
                                    installed ? StringDecoder2.decode(new byte[]{}, 182) : StringDecoder2.decode(new byte[]{}, 48));
                            report.put(StringDecoder2.decode(new byte[]{}, 215), customData);
                            report.put(StringDecoder.decode(new byte[]{}, 98), ReportParamBuilder.build(adRequest));
                            reportList.put(report);
                            ReportParams sdkJsonExt = new ReportParams();
                            sdkJsonExt.setPosId(adRequest.getPosId());
                            sdkJsonExt.setProductType(adRequest.getProductType());
                            sdkJsonExt.setExtra(adJson.optString(StringDecoder2.decode(new byte[]{}, 170)));
                            sdkJsonExt.setAdJson(adJson);
                            ReportUtil.report(100202, sdkJsonExt, requiredState, report);
                            if (adRequest.getProductType() != null) {
                                ReportUtil.report(100212, sdkJsonExt, adRequest.getProductType().getValue(), report);
                            }
                        }
                    } catch (Exception e) {
                        // An exception logs its message and the loop moves on to the next ad; the
                        // steps after the failing call are skipped for that ad.
                        Logger.logFormat(StringDecoder2.decode(new byte[]{}, 12) + e.getMessage(), new Object[0]);
                    }
                }
            }

            // i is reused here as the count of kept ads.
            i = filteredAds.size();
            // For splash requests, every kept ad after the first whose checked field is empty is
            // also queued with state 3. The first kept ad is never queued here, and no ad is
            // queued when only one remains.
            if (adRequest.getProductType() == AdProductType.SPLASH && i > 1) {
                for (int i1 = 1; i1 < i; ++i1) {
                    JSONObject adJsonx = filteredAds.get(i1);
                    String value = adJsonx.optString(StringDecoder2.decode(new byte[]{}, 174));
                    if (TextUtils.isEmpty(value)) {
                        batchWriter.add(adJsonx.optString(StringDecoder.decode(new byte[]{}, 110)), 3);
                    }
                }
            }

            // Writes all queued entries in one step after both passes.
            batchWriter.flush();
        }

        // When a non-empty input loses every ad, one immediate 100222 report carries the per-ad
        // reports gathered above. It is skipped when no product type is set, and the
        // length-mismatch return never reaches it.
        if (array != null && array.length() > 0 && filteredAds.size() == 0 && adRequest.getProductType() != null) {
            ReportParams2 params2 = new ReportParams2();
            params2.put(StringDecoder2.decode(new byte[]{}, 125), reportList);
            ReportParams reportParams = new ReportParams().setPosId(adRequest.getPosId());
            ReportUtil.reportImmediately(100222, reportParams, adRequest.getProductType().getValue(), params2);
        }

        Logger.logFormat(StringDecoder2.decode(new byte[]{}, 223) + filteredAds.size(), new Object[0]);
        return filteredAds;
    }

    /**
     * Reports event 1130005 on each call when the device runs API 30 (VERSION_CODES.R) or later,
     * the app targets API 30 or later, and the checked permission is not requested in the
     * manifest. A null context does nothing.
     */
    public static void checkTargetSdkPermission(Context context) {
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R && !hasPermissionDeclared(context)) {
                Logger.logFormat(StringDecoder.decode(new byte[]{}, 233), new Object[0]);
                ReportUtil.reportEvent(1130005, (ReportParams) null);
            }
        }
    }

    /**
     * Copies a string from ads into preferences only when ads and context are non-null, a checked
     * field of ads is non-empty, and the integer setting read from the SM equals 1. The setting
     * defaults to 0, so an absent setting skips storing.
     */
    public static void storeAdValue(JSONObject ads, Context context) throws JSONException {
        if (ads != null && !TextUtils.isEmpty(ads.optString(StringDecoder.decode(new byte[]{}, 19))) && context != null
                && GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 119), 0) == 1) {
            PrefsUtil.putString(StringDecoder2.decode(new byte[]{}, 120), ads.optString(StringDecoder.decode(new byte[]{}, 109)));
        }
    }

    private static boolean isTargetType3(int type) {
        return 3 == type;
    }

    private static boolean isType46(int type) {
        return 46 == type;
    }

    /**
     * Scans the app's requested permissions once per process and caches whether one specific
     * permission is among them; the result is never refreshed. A null context returns false
     * without filling the cache.
     */
    public static boolean hasPermissionDeclared(Context context) {
        if (context != null) {
            if (cachedPermissionFlag == null) {
                synchronized (AdTypeUtils.class) {
                    if (cachedPermissionFlag == null) {
                        // Set to false before the scan so that a missing package or a null
                        // permission list still leaves a cached false, and later calls skip the
                        // lookup.
                        cachedPermissionFlag = Boolean.FALSE;
                        String packageName = context.getPackageName();
                        try {
                            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                            String[] requestedPermissions = info.requestedPermissions;
                            if (requestedPermissions != null) {
                                int length = requestedPermissions.length;

                                for (int i = 0; i < length; ++i) {
                                    String permission = requestedPermissions[i];
                                    if (StringDecoder2.decode(new byte[]{}, 64).equals(permission)) {
                                        cachedPermissionFlag = Boolean.TRUE;
                                        break;
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // package not found: permission treated as not declared
                        }
                    }
                }
            }

            return cachedPermissionFlag;
        } else {
            return false;
        }
    }

    /**
     * True when the info's inner type is 3; null gives false.
     */
    public static boolean isInstallType(BaseAdInfo baseAdInfo) {
        return baseAdInfo == null ? false : isTargetType3(baseAdInfo.getInnerType());
    }

    /**
     * True when the info's ad type is 46; null gives false.
     */
    public static boolean isCheckedType(BaseAdInfo baseAdInfo) {
        return baseAdInfo == null ? false : isType46(baseAdInfo.getAdType());
    }

    /**
     * Tests a JSON type field for 3, the value isInstallType checks on BaseAdInfo; null gives
     * false.
     */
    @Deprecated
    public static boolean isCheckedJsonType(JSONObject adJson) {
        return adJson == null ? false : isTargetType3(adJson.optInt(StringDecoder2.decode(new byte[]{}, 9)));
    }

    /**
     * True for ad type 46 or inner type 3.
     */
    public static boolean isDownloadAd(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && (isCheckedType(baseAdInfo) || isInstallType(baseAdInfo));
    }

    /**
     * Tests a JSON type field for 46, the value isCheckedType checks on BaseAdInfo; null gives
     * false.
     */
    @Deprecated
    public static boolean isDownloadJsonType(JSONObject adJson) {
        return adJson == null ? false : isType46(adJson.optInt(StringDecoder2.decode(new byte[]{}, 92)));
    }

    /**
     * baseAdInfo must be non-null, as it is dereferenced directly. Only app ads whose package
     * status from ApkStatusManager equals 1 count as installed.
     */
    public static boolean isApkInstalled(Context context, BaseAdInfo baseAdInfo) {
        return baseAdInfo.isAppAd() && ApkStatusManager.getInstance().getStatus(context, baseAdInfo.getAppInfo().getPackageName()) == 1;
    }

    /**
     * True when the JSON passes either the 46 test or the 3 test; null gives false through both.
     */
    @Deprecated
    public static boolean isAnyApkJsonType(JSONObject adJson) {
        return isDownloadJsonType(adJson) || isCheckedJsonType(adJson);
    }

    /**
     * Null-safe; a missing field reads as 0 and so never matches 25.
     */
    public static boolean isType25(JSONObject adJson) {
        return adJson != null && adJson.optInt(StringDecoder.decode(new byte[]{}, 251)) == 25;
    }

    /**
     * Null-safe; true only when the field equals 1000.
     */
    public static boolean isType1000(JSONObject adJson) {
        return adJson != null && adJson.optInt(StringDecoder.decode(new byte[]{}, 228)) == 1000;
    }

    /**
     * Returns the stored preference string, or "" when none is stored, but only when context is
     * non-null and the integer setting equals 1; otherwise returns null. Callers must handle both
     * null and empty.
     */
    public static String getSavedValue(Context context) {
        return context != null && GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 25), 0) == 1
                ? PrefsUtil.getString(StringDecoder.decode(new byte[]{}, 232), "") : null;
    }
}
