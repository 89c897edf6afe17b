/*
 * Base type for an analytics library. A subclass implements the start, payment and event
 * reporting, plus hooks for the activity lifecycle. Callers use one subclass object for all of
 * these calls.
 */
package app.ads.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** An analytics library the app reports to: its start, payments, events and the game activity's lifecycle. */
public abstract class LibraryKeys {
    public abstract boolean initSdk(Context context);

    /**
     * A payment in real currency: amount and currency, the coin count it buys, the currency per
     * coin and the channel.
     */
    public abstract void payWithCurrency(double amount, String currency, int amountInCoins, double currencyPerCoin, int channelId);

    /**
     * A payment counted in virtual money and coins, with its channel.
     */
    public abstract void payVirtual(double money, double coins, int channelId);

    /**
     * The event's parameters come as string keys mapped to string values.
     */
    public abstract void reportEvent(Context context, String eventName, HashMap<String, String> mapping);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onEventWithLabel(Context context, String eventId, String label);

    public abstract void onEventPage(Context context, String pageId);

    public abstract void onDestroy(Activity activity);
}
