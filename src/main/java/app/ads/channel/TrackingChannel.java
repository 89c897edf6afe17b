/*
 * Declares the contract every attribution channel implements: setup, event and page reports, money
 * and account events, and forwarding of the activity lifecycle and result callbacks.
 */
package app.ads.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** An install-attribution channel the app reports to: events, pages, purchases, sign-ins and the lifecycle. */
public abstract class TrackingChannel {
    /**
     * The returned boolean is the only success signal this contract defines for setting up a
     * channel.
     */
    public abstract boolean init(Context context);

    public abstract void onEvent(Context context, String eventName, HashMap<String, String> params);

    public abstract void onEventWithParams(Context context, String eventName, HashMap<String, String> params);

    public abstract void onPageView(Activity activity);

    public abstract void onPurchase(double price, String orderId, int quantity, double money, int paymentType);

    public abstract void onCurrencyUpdate(double balance, double coins, int type);

    public abstract void onLogin(Context context, String userId, String mode);

    public abstract void onRegister(Context context, String userId);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * The parameter order is result code, then request code, which is the reverse of
     * Activity.onActivityResult; callers must pass them in this order.
     */
    public abstract void onActivityResult(Activity activity, int resultCode, int requestCode, Intent data);
}
