/*
 * Receives the outcome of the completed-order report sent by
 * MissOrderReporter.reportCompletedOrders; success and failure each just write an info log and
 * change no state.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LogUtils;

import protection.strings.runtime.codec.impl.StringDecoder2;

public class ReportCallback implements DataLoadCallback {
    public final MissOrderReporter manager;

    public ReportCallback(MissOrderReporter manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(DataLoadError dataLoadError) {
        // Only fixed decoded text is logged; the details in dataLoadError are not written out.
        LogUtils.info(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 101));
    }

    @Override
    public void onDataLoadSucceeded(DataResult dataResult) {
        LogUtils.info(StringDecoder2.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 0));
    }
}
