/*
 * Runnable that asks the account's missed-order reporter to query orders.
 */
package com.vivo.unionsdk.impl;

import com.vivo.sdkplugin.order.MissOrderReporter;
import com.vivo.unionsdk.pay.PayManager;

/**
 * Fetches the missed orders of the account.
 */
public class LoginTask implements Runnable {
    public final UnionSdkImpl sdk;
    public final String uncryptId;

    public LoginTask(UnionSdkImpl sdk, String uncryptId) {
        this.sdk = sdk;
        this.uncryptId = uncryptId;
    }

    @Override
    public void run() {
        MissOrderReporter reporter = UnionSdkImpl.missOrderReporterOf(sdk);
        // Runs only when UnionSdkImpl has a reporter and PayManager has missed orders enabled;
        // otherwise it does nothing.
        if (reporter != null && PayManager.getInstance().isMissOrderEnabled()) {
            reporter.queryMissOrders();
        }
    }
}
