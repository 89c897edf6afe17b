/*
 * Returns AdTracker's instance, which the pay code uses as its host.
 */
package app.pay.core.core.util;

import app.core.pay.order.AdTracker;

public class ContextProvider {

    public static AdTracker getHost() {
        return AdTracker.getInstance();
    }
}
