/*
 * Holds one PayCounter shared across pay code; it is null until assigned.
 */
package app.pay.core.util.billing;

import app.pay.core.util.billing.order.PayCounter;

public class BillingState {

    public static PayCounter cachedPayType;
}
