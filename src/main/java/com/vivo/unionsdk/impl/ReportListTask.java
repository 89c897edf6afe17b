/*
 * Runnable that passes a list of delivered orders to the missed-order reporter.
 */
package com.vivo.unionsdk.impl;

import com.vivo.sdkplugin.order.MissOrderReporter;

import java.util.List;

/**
 * Reports the orders the game has delivered.
 */
public class ReportListTask implements Runnable {
    public final UnionSdkImpl sdk;
    public final List list;

    public ReportListTask(UnionSdkImpl sdk, List list) {
        this.sdk = sdk;
        this.list = list;
    }

    @Override
    public void run() {
        MissOrderReporter reporter = UnionSdkImpl.missOrderReporterOf(sdk);
        // If UnionSdkImpl has no reporter, the list is dropped and nothing is sent.
        if (reporter != null) {
            reporter.sendCompletedOrders(list);
        }
    }
}
