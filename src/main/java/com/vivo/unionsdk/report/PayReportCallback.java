/*
 * Network callback for the pay report that only logs: a failure as a warning with the error
 * message, a success as info with the result message.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LogUtils;

/**
 * Logs the pay report's reply.
 */
public class PayReportCallback implements DataLoadCallback {
    private final Context context;

    public PayReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadFailed(DataLoadError error) {
        // A null error logs a null message instead of throwing.
        LogUtils.w("PayReportCallback", error == null ? null : error.getMessage());
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        LogUtils.i("PayReportCallback", result.getMessage());
    }
}
