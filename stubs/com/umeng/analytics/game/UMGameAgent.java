// Stand-in for the analytics vendor's game agent (not served by a registry here): it records the
// payments it is given, in order; nothing is sent anywhere.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {

    public static boolean initialized;

    // Each recorded payment's values, in order.
    public static final List<Object[]> payments = new ArrayList<>();

    public static void init(Context context) {
        initialized = true;
    }

    public static void pay(double money, String currency, int coins, double currencyPerCoin, int channel) {
        payments.add(new Object[]{money, currency, coins, currencyPerCoin, channel});
    }

    public static void pay(double money, double coins, int channel) {
        payments.add(new Object[]{money, coins, channel});
    }
}
