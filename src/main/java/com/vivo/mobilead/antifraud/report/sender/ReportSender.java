package com.vivo.mobilead.antifraud.report.sender;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.RequestBuilder;
import com.vivo.mobilead.antifraud.net.RequestSender;
import com.vivo.mobilead.antifraud.net.request.Callback;

import java.nio.charset.StandardCharsets;

// Posts the body of an id request that failed for good to the report server (the setting
// vivo.antifraud.report.url), on the SDK's thread 2, with the sender's retries.
public final class ReportSender {
    private static final ReportSender INSTANCE = new ReportSender();

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    public void send(String body, String extra) {
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        String url = System.getProperty("vivo.antifraud.report.url", "http://127.0.0.1/antifraud/report");
        RequestBuilder builder = RequestBuilder.create(option == null ? null : option.getAppId(), url, option == null ? null : option.getAppKey());
        new RequestSender().withBuilder(builder).send(body.getBytes(StandardCharsets.UTF_8), false, extra, new Callback<Object>(true, 2) {
            @Override
            public void onSuccess(String response) {
            }
        });
    }
}
