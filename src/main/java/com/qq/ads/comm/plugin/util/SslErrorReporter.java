/*
 * Sends an SSL error's text form as report event 90032.
 */
package com.qq.ads.comm.plugin.util;

import android.net.http.SslError;

import com.qq.e.comm.plugin.report.ReportParams2;
import com.qq.e.comm.plugin.report.ReportUtil;

import stringguard.runtime.core.decode.impl.StringDecoder;

public class SslErrorReporter {
    public static void reportSslError(SslError sslError) {
        // Skipped for a null error, or when the sampling setting does not select this call.
        if (sslError != null && SampleUtil.isSampledBySetting()) {
            ReportParams2 reportParams2 = new ReportParams2();
            reportParams2.put(StringDecoder.decode(new byte[0], 70), sslError.toString());
            ReportUtil.reportEventWithParams(90032, null, 0, reportParams2);
        }
    }
}
