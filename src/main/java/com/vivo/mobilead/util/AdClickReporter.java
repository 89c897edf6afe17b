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
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    static String getReportUrl() {
        return System.getProperty("vivo.ad.report.url", "http://127.0.0.1:8701/report");
    }

    /**
     * 页面加载失败等上报
     */
    public static void report(AdItem adItem, String url, int type) {
        send("report", adItem, "url", url, "type", type);
    }

    private static void send(String event, AdItem adItem, Object... params) {
        try {
            StringBuilder builder = new StringBuilder(getReportUrl()).append("?event=").append(event);
            if (adItem != null) {
                builder.append("&adId=").append(URLEncoder.encode(String.valueOf(adItem.getAdId()), "UTF-8"));
            }
            for (int i = 0; i + 1 < params.length; i += 2) {
                builder.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            final String reportUrl = builder.toString();
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        VOpenLog.w("AdClickReporter", "report failed: " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            VOpenLog.w("AdClickReporter", "report failed: " + e.getMessage());
        }
    }
}
