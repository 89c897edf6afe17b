/*
 * Picks one vendor-specific IdProvider at construction by testing the lowercased
 * Build.MANUFACTURER against a chain of runtime-decoded substrings. Later calls ask that provider
 * for an identifier with a fixed 150 ms bound. The first matching substring wins, so the order of
 * the chain decides which provider serves a manufacturer string that matches several keys. A null
 * context or an unmatched manufacturer leaves no provider, and queryIdentifier then returns the
 * empty string. A separate static helper reads the sticky battery-style broadcast through
 * ApplicationContextHolder.context and copies five integer extras into a map.
 */
package com.vivo.mobilead.antifraud.deviceid.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;

import java.util.HashMap;
import java.util.Map;

import protect.strings.strings.cipher.cipher.StringCipher;
import protect.strings.strings.cipher.cipher.StringTable;

public class IdentifierReader {
    /**
     * Bound handed to the provider's getIdentifier on every queryIdentifier call.
     */
    private static final long timeoutMillis = 150;

    /**
     * Null when the context was null, no key matched, or the no-argument constructor was used;
     * queryIdentifier checks for this before delegating.
     */
    private IdProvider provider;
    private Context context;

    /**
     * Leaves both context and provider null, so queryIdentifier on such an instance always returns
     * the empty string.
     */
    public IdentifierReader(){

    }

    // Picks the vendor-specific provider by matching the device manufacturer.
    public IdentifierReader(Context context) {
        this.context = context;
        IdProvider selected;
        if (context != null) {
            // Lowercasing lets each decoded key match however the manufacturer's case is reported;
            // toLowerCase here uses the default locale.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            // The tests run top to bottom and stop at the first contains hit, so a manufacturer
            // string holding two keys gets the earlier provider.
            if (manufacturer.contains(StringCipher.decode(new byte[]{}, 73))) {
                selected = new ServiceIdentifierReader(context);
            } else if (manufacturer.contains(StringTable.decode(new byte[]{}, 146))) {
                selected = new VendorProviderB(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 202))) {
                selected = new VendorProviderC(context);
            } else if (manufacturer.contains(StringTable.decode(new byte[]{}, 52))) {
                selected = new ProviderIdentifierReader(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 204))) {
                selected = new BundleIdentifierReader(context);
            } else if (manufacturer.contains(StringTable.decode(new byte[]{}, 60))) {
                selected = new VendorProviderF(context);
            } else if (manufacturer.contains(StringTable.decode(new byte[]{}, 161))) {
                selected = new VendorProviderG(context);
            } else if (manufacturer.contains(StringTable.decode(new byte[]{}, 156))) {
                selected = new VendorProviderH(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 68))) {
                selected = new ContentProviderIdentifier(context);
            } else if (manufacturer.contains(StringTable.decode(new byte[]{}, 140))) {
                selected = new ReflectIdProvider(context);
            } else if (manufacturer.contains(StringTable.decode(new byte[]{}, 187))) {
                selected = new ServiceIdProvider(context);
            } else {
                // No key matched, so the provider stays null and queries yield the empty string.
                selected = null;
            }
        } else {
            selected = null;
        }
        // The choice is fixed for the life of the instance; the manufacturer is not checked again
        // on later queries.
        this.provider = selected;
    }


    /**
     * Repeats the constructor's class order with its own set of decoded keys and returns a new
     * provider, or null for a null context or no match; it does not write the provider field.
     */
    private IdProvider createProvider() {
        if (context == null) {
            return null;
        } else {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringCipher.decode(new byte[]{}, 32))) {
                return new ServiceIdentifierReader(context);
            }else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 18))) {
                return new VendorProviderB(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 27))) {
                return new VendorProviderC(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 135))) {
                return new ProviderIdentifierReader(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 46))) {
                return new BundleIdentifierReader(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 170))) {
                return new VendorProviderF(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 154))) {
                return new VendorProviderG(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 91))) {
                return new VendorProviderH(context);
            } else if (manufacturer.contains(StringTable.decode(new byte[]{}, 103))) {
                return new ContentProviderIdentifier(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 206))) {
                return new ReflectIdProvider(context);
            } else if (manufacturer.contains(StringCipher.decode(new byte[]{}, 17))) {
                return new ServiceIdProvider(context);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns a map that can be empty or partial. It is empty when no application context is held,
     * no sticky intent exists, or reading the extras throws. An exception in a later put returns
     * only the entries added before it.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> info = new HashMap<>();
        Context appContext = ApplicationContextHolder.context;
        if (appContext == null) {
            return info;
        }


        int icon;
        int status;
        int level;
        int chargePlug;
        int voltage;
        try {
            // A null receiver subscribes to nothing; registerReceiver then only returns the
            // current sticky intent that matches the filter, or null when there is none.
            Intent batteryStatus = appContext.registerReceiver(null,
                    new IntentFilter(StringCipher.decode(new byte[]{}, 39)));
            if (batteryStatus == null) {
                return info;
            }
            icon = batteryStatus.getIntExtra(StringTable.decode(new byte[]{}, 171), 0);
            status = batteryStatus.getIntExtra(StringTable.decode(new byte[]{}, 41), 0);
            // Missing extras fall back to their defaults: 0 for the other four values, but 100
            // here, so an intent without this extra reports 100.
            level = batteryStatus.getIntExtra(StringTable.decode(new byte[]{}, 18), 100);
            chargePlug = batteryStatus.getIntExtra(StringCipher.decode(new byte[]{}, 211), 0);
            voltage = batteryStatus.getIntExtra(StringCipher.decode(new byte[]{}, 51), 0);
        } catch (Exception e) {
            return info;
        }
        // Each key is decoded just before its put. A full run stores one entry per key, in the
        // order icon, status, level, chargePlug, voltage.
        String iconKey = StringCipher.decode(new byte[]{}, 248);
        try {
            info.put(iconKey, icon);
        } catch (Exception e) {
            return info;
        }
        String statusKey = StringTable.decode(new byte[]{}, 130);
        try {
            info.put(statusKey, status);
        } catch (Exception e) {
            return info;
        }
        String levelKey = StringTable.decode(new byte[]{}, 147);
        try {
            info.put(levelKey, level);
        } catch (Exception e) {
            return info;
        }
        String chargePlugKey = StringTable.decode(new byte[]{}, 84);
        try {
            info.put(chargePlugKey, chargePlug);
        } catch (Exception e) {
            return info;
        }
        String voltageKey = StringCipher.decode(new byte[]{}, 109);
        try {
            info.put(voltageKey, voltage);
        } catch (Exception e) {
            return info;
        }
        return info;
    }

    /**
     * Delegates to the chosen provider with the 150 ms bound. What comes back on a timeout depends
     * on that provider's getIdentifier.
     */
    public final String queryIdentifier() {
        if (provider == null) {
           return "";
        } else {
            return provider.getIdentifier(timeoutMillis);
        }
    }

}
