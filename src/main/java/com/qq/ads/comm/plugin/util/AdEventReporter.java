/*
 * Turns ad lifecycle, interstitial and error notices into numbered report events, mostly by
 * choosing an event id (and sometimes a code and extras) and passing it to ReportUtil. Timing
 * calls carry no logic here; they forward straight to TimedReporter. Error details are packed into
 * ReportExtras by one shared helper. The class holds no state, so methods can be called in any
 * order. Several interstitial methods send nothing at all when the product type is neither of the
 * two interstitial kinds.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.error.AdException;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportUtil;
import com.qq.e.comm.plugin.result.detail.FailureDetail;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class AdEventReporter {

    /**
     * Puts the exception's message and the caller's message in under separate keys, leaving out
     * any argument that is null. With both arguments null it still returns an empty ReportExtras
     * rather than null.
     */
    private static ReportExtras buildErrorParams(Exception exc, String message) {
        ReportExtras extras = new ReportExtras();
        if (exc != null) {
            extras.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 33), exc.getMessage());
        }
        if (message != null) {
            extras.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 5), message);
        }
        return extras;
    }

    /**
     * Uses the same event id, 1401007, as reportAdStart; only the code differs, 1001 here and 1002
     * there.
     */
    public static void reportInitError(ReportParams reportParams) {
        ReportUtil.reportWithCode(1401007, reportParams, 1001);
    }

    /**
     * Sends event 1030015 with the caller's code. reportNetworkError sends the same id for error
     * 5001, but with code 0.
     */
    @Deprecated
    public static void reportEventWithCode(ReportParams reportParams, int code) {
        ReportUtil.reportWithCode(1030015, reportParams, code);
    }

    /**
     * The timing methods (elapsed, range, start, pause, end) keep no state in this class; each
     * passes its arguments unchanged to TimedReporter.
     */
    public static void reportElapsed(ReportParams reportParams, long duration) {
        TimedReporter.reportElapsed(reportParams, duration);
    }

    public static void reportElapsedRange(ReportParams reportParams, long start, long end) {
        TimedReporter.reportElapsedRange(reportParams, start, end);
    }

    /**
     * Only the two interstitial product types map to an event; any other type, including null,
     * falls through and reports nothing.
     */
    @Deprecated
    public static void reportInterstitialShow(AdProductType adProductType, ReportParams reportParams) {
        if (adProductType == AdProductType.UNIFIED_INTERSTITIAL) {
            ReportUtil.report(1031001, reportParams);
        } else if (adProductType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportUtil.report(1030003, reportParams);
        }
    }

    /**
     * Fullscreen goes to 1030027 and plain interstitial to 1031006, both with the error extras.
     * Any other type returns before the extras are built. For example, (UNIFIED_INTERSTITIAL, code
     * 7) sends 1031006 with code 7.
     */
    public static void reportInterstitialError(AdProductType adProductType, ReportParams reportParams, String message, int code, Exception exc) {
        ReportExtras extras;
        int eventId;
        if (adProductType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            extras = buildErrorParams(exc, message);
            eventId = 1030027;
        } else if (adProductType != AdProductType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            extras = buildErrorParams(exc, message);
            eventId = 1031006;
        }
        ReportUtil.reportWithCode(eventId, reportParams, code, extras);
    }

    /**
     * reportCodeEvent runs before the type check, so event 1401001 with this code is sent even
     * when the type check later returns. The flag only matters for plain interstitials (true gives
     * 1031005, false gives 1031010); fullscreen always uses 1030024.
     */
    @Deprecated
    public static void reportInterstitialStatus(AdProductType adProductType, boolean flag, int code, ReportParams reportParams) {
        reportCodeEvent(reportParams, code);
        int eventId;
        if (adProductType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030024;
        } else if (adProductType != AdProductType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId = flag ? 1031005 : 1031010;
        }
        ReportUtil.reportWithCode(eventId, reportParams, code);
    }

    /**
     * Fullscreen always sends 1030004; a plain interstitial sends 1031004 when the flag is true
     * and 1031009 when it is false; other types send nothing.
     */
    @Deprecated
    public static void reportInterstitialFlag(AdProductType adProductType, boolean flag, ReportParams reportParams) {
        int eventId;
        if (adProductType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030004;
        } else if (adProductType != AdProductType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId = flag ? 1031004 : 1031009;
        }
        ReportUtil.report(eventId, reportParams);
    }

    /**
     * Four ids cover product type and outcome: fullscreen success 1030009 or failure 1030007,
     * plain success 1031007 or failure 1031008. The code is attached in every case.
     */
    public static void reportInterstitialResult(AdProductType adProductType, boolean success, ReportParams reportParams, int code, Exception exc) {
        ReportExtras extras;
        int eventId;
        if (adProductType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = success ? 1030009 : 1030007;
        } else if (adProductType != AdProductType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId = success ? 1031007 : 1031008;
        }
        // On success any exception passed in is ignored. On failure only the exception's message
        // is attached, never a caller message.
        if (success) {
            extras = null;
        } else {
            extras = buildErrorParams(exc, null);
        }
        ReportUtil.reportWithCode(eventId, reportParams, code, extras);
    }

    /**
     * Builds new ReportParams from the ad info on each call, like the other BaseAdInfo methods
     * below.
     */
    public static void reportAdExpose(BaseAdInfo baseAdInfo) {
        ReportUtil.report(1130103, ReportParams.fromAdInfo(baseAdInfo));
    }

    /**
     * Reports state, current and total as extras on event 1130105. reportAdVideoStatus builds the
     * same three extras but sends event 1130104.
     */
    public static void reportAdVideoProgress(BaseAdInfo baseAdInfo, int state, long current, long total) {
        ReportUtil.report(1130105, ReportParams.fromAdInfo(baseAdInfo), null, null, new ReportExtras().put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 47), Integer.valueOf(state)).put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 182), Long.valueOf(current)).put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 108), Long.valueOf(total)));
    }

    public static void reportNetworkError(AdException error, ReportParams reportParams) {
        // error must not be null, since its code is read before any branch.
        int errorCode = error.getErrorCode();
        // Codes 5018, 5019 and 5013 share event 1030025 and keep their own code.
        if (errorCode == 5018 || errorCode == 5019 || errorCode == 5013) {
            ReportUtil.reportWithCode(1030025, reportParams, errorCode);
        } else if (errorCode == 5001) {
            // Error 5001 carries a JSON payload in its message.
            ReportExtras extras;
            try {
                // If the message is not valid JSON, the exception is printed and the event still
                // goes out with no extras. In this branch the code sent is 0, not 5001.
                extras = new ReportExtras(new JSONObject(error.getMessage()));
            } catch (JSONException e) {
                e.printStackTrace();
                extras = null;
            }
            ReportUtil.reportWithCode(1030015, reportParams, 0, extras);
        } else {
            // Every other error code goes to 1030016 with that code and the exception's message.
            ReportUtil.reportWithCode(1030016, reportParams, errorCode, buildErrorParams(error, null));
        }
    }

    /**
     * Handles three states: null sends 1030028 and true sends 1030010, both with no code. false
     * returns early after sending 1030011 with the code and the exception's message. code and exc
     * are used only in the false case.
     */
    public static void reportBoolResult(Boolean bool, ReportParams reportParams, int code, Exception exc) {
        int eventId;
        if (bool == null) {
            eventId = 1030028;
        } else if (!bool.booleanValue()) {
            ReportUtil.reportWithCode(1030011, reportParams, code, buildErrorParams(exc, null));
            return;
        } else {
            eventId = 1030010;
        }
        ReportUtil.report(eventId, reportParams);
    }

    /**
     * Handles three states: null sends 1031013 and true sends 1031002, both without extras. false
     * sends 1031003, with the failure detail's toString as the only extra when a detail is given.
     */
    public static void reportBoolWithParams(Boolean bool, ReportParams reportParams, FailureDetail failureDetail) {
        ReportExtras extras;
        int eventId;
        if (bool == null) {
            eventId = 1031013;
            extras = null;
        } else if (bool.booleanValue()) {
            eventId = 1031002;
            extras = null;
        } else {
            eventId = 1031003;
            if (failureDetail != null) {
                extras = new ReportExtras();
                extras.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 243), failureDetail.toString());
            } else {
                extras = null;
            }
        }
        ReportUtil.report(eventId, reportParams, null, null, extras);
    }

    public static void reportBoolEvent(boolean flag, ReportParams reportParams) {
        ReportUtil.report(flag ? 1030023 : 1030022, reportParams);
    }

    /**
     * extras are forwarded exactly as given, null included; the flag picks 1030020 for true and
     * 1030017 for false.
     */
    public static void reportBoolEventWithParams(boolean flag, ReportParams reportParams, ReportExtras extras) {
        ReportUtil.report(flag ? 1030020 : 1030017, reportParams, null, null, extras);
    }

    public static void reportAdStart(ReportParams reportParams) {
        ReportUtil.reportWithCode(1401007, reportParams, 1002);
    }

    /**
     * The code goes in the fourth argument of report, which the other report calls leave null.
     * reportInterstitialStatus also goes through this method.
     */
    public static void reportCodeEvent(ReportParams reportParams, int code) {
        ReportUtil.report(1401001, reportParams, null, Integer.valueOf(code), null);
    }

    public static void reportTimedStart(ReportParams reportParams, long time) {
        TimedReporter.reportStart(reportParams, time);
    }

    /**
     * Always sends the fixed code 1.
     */
    public static void reportAdInfoEvent(BaseAdInfo baseAdInfo) {
        ReportUtil.reportWithCode(1030033, ReportParams.fromAdInfo(baseAdInfo), 1);
    }

    public static void reportAdVideoStatus(BaseAdInfo baseAdInfo, int state, long current, long total) {
        ReportUtil.report(1130104, ReportParams.fromAdInfo(baseAdInfo), null, null, new ReportExtras().put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 57), Integer.valueOf(state)).put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 79), Long.valueOf(current)).put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 34), Long.valueOf(total)));
    }

    public static void reportAdEvent(BaseAdInfo baseAdInfo) {
        ReportUtil.report(1030032, ReportParams.fromAdInfo(baseAdInfo));
    }

    public static void reportAdClose(ReportParams reportParams) {
        ReportUtil.report(1401005, reportParams);
    }

    public static void reportTimedEnd(ReportParams reportParams, long time) {
        TimedReporter.reportEnd(reportParams, time);
    }

    public static void reportAdReward(ReportParams reportParams) {
        ReportUtil.report(1030031, reportParams);
    }

    public static void reportTimedPause(ReportParams reportParams, long time) {
        TimedReporter.reportPause(reportParams, time);
    }

    public static void reportAdLoad(ReportParams reportParams) {
        ReportUtil.report(1401000, reportParams);
    }

    public static void reportAdShow(ReportParams reportParams) {
        ReportUtil.report(1030001, reportParams);
    }

    public static void reportAdSkip(ReportParams reportParams) {
        ReportUtil.report(1031011, reportParams);
    }

    public static void reportAdPlay(ReportParams reportParams) {
        ReportUtil.report(1030002, reportParams);
    }

    /**
     * The 14010xx range is shared by load (1401000), code event (1401001), complete (1401002),
     * close (1401005) and init/start (1401007).
     */
    public static void reportAdComplete(ReportParams reportParams) {
        ReportUtil.report(1401002, reportParams);
    }

    public static void reportAdPause(ReportParams reportParams) {
        ReportUtil.report(1030013, reportParams);
    }
}
