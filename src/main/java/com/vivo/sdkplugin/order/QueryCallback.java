/*
 * Receives the outcome of the missed-order load started in MissOrderReporter.submitOrderRecord.
 * Both outcomes only write an info log, because the order data itself is delivered through
 * MissOrderParser.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LogUtils;

import protection.strings.runtime.codec.impl.AdCallback;
import protection.strings.runtime.codec.impl.StringDecoder2;

public class QueryCallback implements DataLoadCallback {

    public final MissOrderReporter manager;
    public QueryCallback(MissOrderReporter manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(DataLoadError dataLoadError) {
        // A failure is only logged; no retry is started and the game's handler is not told.
        LogUtils.info(AdCallback.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 46));
    }

    @Override
    public void onDataLoadSucceeded(DataResult dataResult) {
        LogUtils.info(AdCallback.decode(new byte[]{}, 189), AdCallback.decode(new byte[]{}, 100));
    }
}
