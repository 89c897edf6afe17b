/*
 * Sends ad events as fire-and-forget HTTP requests. Each public method turns its arguments into
 * name/value pairs and passes them to send. send builds a query string on the report address and
 * queues the request on one background thread. The caller never waits and never sees a result.
 * Failures at any stage are logged and dropped without retry. AdEventReporter also goes through
 * send, so its events share this queue and address.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告事件上报：每个事件一次GET请求，发往上报地址（设置 vivo.ad.report.url）
 */
public class AdClickReporter {
    /**
     * With a single worker thread, reports go out one at a time in the order they were queued, and
     * a slow server delays all later reports.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    static String getReportUrl() {
        // This is read on every send, so a change to the property applies to later reports.
        return System.getProperty("vivo.ad.report.url", "http://127.0.0.1:8701/report");
    }

    /**
     * 页面加载失败等上报
     */
    public static void report(AdItem adItem, String url, int type) {
        // The two report overloads differ only in the type of their third parameter: an int
        // selects this one, a String selects the entry report.
        send("report", adItem, "url", url, "type", type);
    }

    /**
     * 选项列表中选中的一项
     */
    public static void report(AdItem adItem, String entryId, String reportTag) {
        send("entry", adItem, "entry", entryId, "source", reportTag);
    }

    public static void reportVideoError(AdItem adItem, int scene, String sourceAppend, String adId) {
        send("videoError", adItem, "scene", scene, "source", sourceAppend);
    }

    public static void reportVideoStart(AdItem adItem, String sourceAppend, String adId, String version) {
        send("videoStart", adItem, "source", sourceAppend, "sdk", version);
    }

    public static void reportExposure(AdItem adItem, String sourceAppend, String adId, String version, int scene, String trackId) {
        send("exposure", adItem, "source", sourceAppend, "sdk", version, "scene", scene, "track", trackId);
    }

    public static void reportVideoPlayInfo(AdItem adItem, String sourceAppend, String adId, String version, long loadTime, String videoUrl) {
        send("videoLoaded", adItem, "source", sourceAppend, "sdk", version, "loadTime", loadTime, "video", videoUrl);
    }

    public static void reportClick(AdItem adItem, String clickArea, int rawX, int rawY, int x, int y, int downloadId, String sourceAppend,
                                   String adId, String version, int scene, String reportKey, boolean autoDownload, int coordType, String trackId) {
        send("click", adItem, "area", clickArea, "rawX", rawX, "rawY", rawY, "x", x, "y", y, "download", downloadId,
                "source", sourceAppend, "sdk", version, "scene", scene, "key", reportKey, "auto", autoDownload, "coord", coordType, "track", trackId);
    }

    public static void reportInteractiveClick(AdItem adItem, int clickType, int actionType, int processTime, int downX, int downY, int upX, int upY,
                                              int downloadId, String sourceAppend, String adId, String version, int scene, boolean applyPosition,
                                              String clickArea, int coordType, boolean autoDownload) {
        send("interactiveClick", adItem, "action", actionType, "process", processTime, "downX", downX, "downY", downY, "upX", upX, "upY", upY,
                "download", downloadId, "source", sourceAppend, "sdk", version, "scene", scene, "area", clickArea, "auto", autoDownload);
    }

    public static void reportFeedbackClick(AdItem adItem, String sourceAppend) {
        send("feedback", adItem, "source", sourceAppend);
    }

    public static void reportEndClose(AdItem adItem, String sourceAppend) {
        send("endClose", adItem, "source", sourceAppend);
    }

    public static void reportViewDestroy(AdItem adItem, String sourceAppend, double sensorX, double sensorY, double sensorZ) {
        send("destroy", adItem, "source", sourceAppend, "sx", sensorX, "sy", sensorY, "sz", sensorZ);
    }

    public static void reportVideoComplete(AdItem adItem, int playedTime, int totalTime, int scene, String sourceAppend, String adId) {
        send("videoComplete", adItem, "played", playedTime, "total", totalTime, "scene", scene, "source", sourceAppend);
    }

    public static void reportClose(AdItem adItem, String sourceAppend, String adId, int scene, int playedTime, int reason) {
        send("close", adItem, "source", sourceAppend, "scene", scene, "played", playedTime, "reason", reason);
    }

    public static void reportCloseWithReason(AdItem adItem, String sourceAppend, String adId, int scene, int playedTime, int reason,
                                             String clickType, int coordType, String extra) {
        send("close", adItem, "source", sourceAppend, "scene", scene, "played", playedTime, "reason", reason, "type", clickType);
    }

    public static void reportEndCardError(AdItem adItem, String reason, String sourceAppend, String url) {
        send("endCardError", adItem, "reason", reason, "source", sourceAppend, "url", url);
    }

    /**
     * 下载类广告的下载与安装事件
     */
    public static void reportDownloadStart(AdItem adItem, int source, int code, String sessionId) {
        send("downloadStart", adItem, "source", source, "code", code, "session", sessionId);
    }

    public static void reportDownloadResume(AdItem adItem, int source, String sessionId) {
        send("downloadResume", adItem, "source", source, "session", sessionId);
    }

    public static void reportDownloadResult(AdItem adItem, int result, int code, String sessionId) {
        send("downloadResult", adItem, "result", result, "code", code, "session", sessionId);
    }

    public static void reportStatus(AdItem adItem, String sessionId) {
        send("downloadStatus", adItem, "session", sessionId);
    }

    public static void reportInstallStart(AdItem adItem) {
        send("installStart", adItem);
    }

    public static void reportInstallResult(AdItem adItem, int result) {
        send("installResult", adItem, "result", result);
    }

    /**
     * params must alternate key and value. Keys are appended as given, and values go through
     * String.valueOf and URL encoding, so a null value is sent as the text "null". A trailing key
     * with no value is skipped by the i + 1 < length bound.
     */
    static void send(String event, AdItem adItem, Object... params) {
        try {
            // Example: send("installResult", null, "result", 1) appends
            // ?event=installResult&result=1 to the report address.
            StringBuilder builder = new StringBuilder(getReportUrl()).append("?event=").append(event);
            // Without an ad item, the adId pair is left out rather than sent empty.
            if (adItem != null) {
                builder.append("&adId=").append(URLEncoder.encode(String.valueOf(adItem.getAdId()), "UTF-8"));
            }
            for (int i = 0; i + 1 < params.length; i += 2) {
                builder.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            // The URL is finished on the caller's thread before the task captures it, so the
            // worker only does network work.
            final String reportUrl = builder.toString();
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(reportUrl).openConnection();
                        // The limit is 5000 ms each for connect and read, so one stuck request can
                        // hold the single worker for about ten seconds.
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        // Reading the response code is what sends the request and waits for the
                        // reply; the body is never read. HttpURLConnection uses GET unless told
                        // otherwise.
                        connection.getResponseCode();
                    } catch (Exception e) {
                        VOpenLog.w("AdClickReporter", "report failed: " + e.getMessage());
                    } finally {
                        if (connection != null) {
                            // The connection is released in finally, on success and failure alike.
                            connection.disconnect();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This catches errors while building the URL or queueing the task, such as a rejected
            // execution, so callers never see an exception.
            VOpenLog.w("AdClickReporter", "report failed: " + e.getMessage());
        }
    }
}
