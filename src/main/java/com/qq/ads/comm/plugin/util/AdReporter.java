/*
 * Handles bidding outcomes for ads: it sends internal report events, fills placeholder tokens in
 * tracking and notice URLs with a gzip and Base64 encoded number, and fires those URLs through
 * HttpUtil. When ad info is missing, it sends an error URL instead. Two static collections are
 * shared. adIdMap holds encoded ids per key until takeMappedId removes them. biddingKeys records
 * each URL and bidding pair already handled by either handler. When the bidding setting is on, a
 * pair that is already recorded stops both handleAdResult and handleAdReport before they send
 * anything.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stringguard.core.core.text.text.AdCallback;
import stringguard.core.core.text.text.StringDecoder2;

public class AdReporter {
    /**
     * Filled by mapAdId; each entry is returned at most once, because takeMappedId removes it.
     */
    private static final Map<String, String> adIdMap = new HashMap<String, String>();
    /**
     * Shared by handleAdResult and handleAdReport, so the first handler to record a pair blocks
     * both for that pair; nothing here removes entries.
     */
    private static final Set<String> biddingKeys = new HashSet<String>();
    private static final String logTag = StringDecoder2.decode(new byte[]{}, 173);

    /**
     * Converts the number to its decimal string before compressing and encoding it; callers catch
     * EncryptException and skip their request.
     */
    public static String encodeId(int id) throws CipherUtil.EncryptException {
        return ReportCodec.gzipBase64(String.valueOf(id));
    }

    public static String takeMappedId(String adResultUrl) {
        return adIdMap.remove(adResultUrl);
    }

    /**
     * Example: url "u" and a bidding object whose hashCode is 42 give the key "u42".
     */
    private static String biddingKey(String url, IBidding iBidding) {
        return url + iBidding.hashCode();
    }

    public static void handleAdResult(int lose_type, int winBid, String declare, String adResultUrl, BaseAdInfo adInfo, ReportParams reportParams, IBidding bidding) {
        // The report event goes out before the duplicate check, so it is sent even for pairs that
        // are already handled.
        ReportUtil.report(1408005, reportParams, winBid);
        // 已上报过的竞价结果不再重复上报
        if (isBiddingEnabled() && containsBiddingKey(adResultUrl, bidding)) {
            Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 178));
            return;
        }
        Logger.log(logTag, AdCallback.decode(new byte[]{}, 154),
                new Object[]{lose_type, winBid, declare, adResultUrl});
        // For result 1, lose_type is the number that is encoded into the tracking URL. For results
        // 2, 3, 4 and 10001, an error code is sent only when adInfo is null. Any other value sends
        // nothing beyond the report event.
        switch (winBid) {
            case 1: {
                if (adInfo != null) {
                    sendTrackingUrl(adInfo.getTrackingUrl(), declare, lose_type);
                }
                break;
            }
            case 2: {
                if (adInfo == null) {
                    reportErrorCode(adResultUrl, 5051);
                }
                break;
            }
            case 3:
            case 4:
            case 10001: {
                if (adInfo == null) {
                    reportErrorCode(adResultUrl, 5052);
                }
                break;
            }
            default:
                break;
        }
        // The pair is recorded whatever the case taken, and even while the duplicate check is
        // disabled.
        biddingKeys.add(biddingKey(adResultUrl, bidding));
    }

    public static void handleAdReport(int lose_type, BaseAdInfo adInfo, String adResultUrl, ReportParams reportParams, IBidding bidding) {
        ReportUtil.report(1408004, reportParams);

        if (isBiddingEnabled() && containsBiddingKey(adResultUrl, bidding)) {
            Logger.log(logTag, AdCallback.decode(new byte[]{}, 75));
            return;
        }
        if (adInfo != null) {
            // lose_type is the value encoded into the notice URL's placeholder.
            sendReplacedUrl(adInfo.getNoticeUrl(), lose_type);
        }
        biddingKeys.add(biddingKey(adResultUrl, bidding));
    }

    public static void mapAdId(String key, int cpm) {
        // A null or empty key is ignored; if encoding fails, the map is left unchanged.
        if (!TextUtils.isEmpty(key)) {
            try {
                String encodedAdId = encodeId(cpm);
                Logger.log(logTag, AdCallback.decode(new byte[]{}, 102), new Object[]{encodedAdId});
                adIdMap.put(key, encodedAdId);
            } catch (CipherUtil.EncryptException e) {
                Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 56) + e.getMessage(),
                        e);
            }
        }
    }

    public static void sendTrackingUrl(String url, String declare, int winBid) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String reportId = encodeId(winBid);
                Logger.log(logTag, AdCallback.decode(new byte[]{}, 213), new Object[]{winBid,
                        reportId, declare});
                // String.replace substitutes every occurrence of each token; a token absent from
                // the URL leaves it unchanged. If encoding fails, no request is sent.
                url = url.replace(StringDecoder2.decode(new byte[]{}, 167), reportId);
                // A null declare becomes an empty string, so the token is still removed.
                url = url.replace(StringDecoder2.decode(new byte[]{}, 163), declare == null ? "" : declare);
                url = url.replace(StringDecoder2.decode(new byte[]{}, 46),
                        StringDecoder2.decode(new byte[]{}, 184));
                HttpUtil.getWithPriority(url, true);
            } catch (CipherUtil.EncryptException e) {
                Logger.log(logTag, AdCallback.decode(new byte[]{}, 45) + e.getMessage(),
                        e);
            }
        }
    }

    private static boolean isBiddingEnabled() {
        // Default 0 means the duplicate check is off unless the setting is 1.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 14), 0) == 1;
    }

    public static void sendReplacedUrl(String url, int cpm) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String reportId = encodeId(cpm);
                Logger.log(logTag, StringDecoder2.decode(new byte[]{}, 245),
                        new Object[]{cpm, reportId});
                url = url.replace(StringDecoder2.decode(new byte[]{}, 198), reportId);
                HttpUtil.getWithPriority(url, true);
            } catch (CipherUtil.EncryptException e) {
                Logger.log(logTag, AdCallback.decode(new byte[]{}, 134) + e.getMessage(),
                        e);
            }
        }
    }

    private static boolean containsBiddingKey(String adResultUrl, IBidding bidding) {
        return biddingKeys.contains(biddingKey(adResultUrl, bidding));
    }

    private static void reportErrorCode(String data, int errorCode) {
        // Builds the error URL from a fixed base by setting one parameter to the passed data and
        // another to the error code, then sends it.
        String finalUrl = ConfigReader.setParam(AdCallback.decode(new byte[]{}, 47),
                StringDecoder2.decode(new byte[]{}, 240),
                data);
        finalUrl = ConfigReader.setParam(finalUrl, StringDecoder2.decode(new byte[]{}, 179),
                String.valueOf(errorCode));
        Logger.log(logTag, AdCallback.decode(new byte[]{}, 90), new Object[]{finalUrl});
        HttpUtil.getWithPriority(finalUrl, true);
    }
}
