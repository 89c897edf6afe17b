/*
 * Declares the callbacks that a handler must supply: location, revenue, initialization, event
 * logging, generic events, activity lifecycle and activity results, plus a readiness check. Every
 * method except onSetup is abstract, so a subclass must implement all the others.
 */
package app.ads.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class StringDecoder2 {

    public abstract void onLocation(double latitude, double longitude, int radius);

    public abstract void onRevenue(double money, String unitName, int unitType, double weight, int precision);

    public abstract void onInitialize(Context context, String adID);


    public abstract void onLogEvent(Context context, String eventType, String eventName);


    /**
     * The empty default body means a subclass that doesn't override this method ignores the setup
     * data.
     */
    public void onSetup(Context context, String adID, HashMap<String, String> data) {

    }


    public abstract void onEvent(Context context, String s, HashMap<String, String> hashMap);


    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);


    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract boolean isReady(Context context);
}
