// Stand-in for the analytics vendor's dispatcher (not served): it records each call, in order,
// with the values given, so that a run or a test can read what was reported.
package com.d.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single shared instance keeps the log; record is synchronized and getEvents returns a copy, so
 * a reader gets a snapshot that later calls leave unchanged. Each line is the method name plus
 * Arrays.deepToString of the values, with any Context dropped, so startLevel("3") becomes
 * "startLevel [3]".
 */
public class AnalyticsDispatcher {
    private static final AnalyticsDispatcher instance = new AnalyticsDispatcher();
    private final List<String> events = new ArrayList<>();

    public static AnalyticsDispatcher getInstance() {
        return instance;
    }

    /** What was reported so far, oldest first, as "method [values]". */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    private synchronized void record(String method, Object... values) {
        String line = method + " " + Arrays.deepToString(values);
        events.add(line);
        Log.i("Analytics", line);
    }

    public void profileSignIn(String profileId) { record("profileSignIn", profileId); }
    public void profileSignIn(String provider, String profileId) { record("profileSignIn", provider, profileId); }
    public void profileSignOff() { record("profileSignOff"); }
    public void setPlayerLevel(int level) { record("setPlayerLevel", level); }
    public void startLevel(String level) { record("startLevel", level); }
    public void failLevel(String level, String reason) { record("failLevel", level, reason); }
    public void finishLevel(String level, String countCurrency) { record("finishLevel", level, countCurrency); }
    public void pay(double orderAmount, String orderId, int currencyType, double payAmount, int channel) { record("pay", orderAmount, orderId, currencyType, payAmount, channel); }
    public void pay(double orderAmount, double payAmount, int currencyType) { record("pay", orderAmount, payAmount, currencyType); }
    public void buy(String item, int number, double price) { record("buy", item, number, price); }
    public void use(String item, int number, double price) { record("use", item, number, price); }
    public void bonus(double amount, int reason) { record("bonus", amount, reason); }
    public void bonus(String item, int number, double amount, int reason) { record("bonus", item, number, amount, reason); }
    public void onPageStart(String page) { record("onPageStart", page); }
    public void onPageEnd(String page) { record("onPageEnd", page); }
    public void event(Context context, String eventId) { record("event", eventId); }
    public void event(Context context, String eventId, Object value) { record("event", eventId, value); }
    public void eventValue(Context context, String eventId, Object map, int number) { record("eventValue", eventId, map, number); }
    public void setFirstLaunchEvent(Context context, List<String> eventIds) { record("setFirstLaunchEvent", eventIds); }
}
