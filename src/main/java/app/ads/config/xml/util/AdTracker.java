/*
 * Static helpers for Android code: looking up resource identifiers in the app's own package,
 * turning the active network into a text label, switching an activity to immersive full screen,
 * exact decimal division, a screen-size check and reading manifest meta-data. The methods keep no
 * state. getPresetResourceId is built on getResourceId, and the other methods stand alone. Several
 * lookups return 0 or an empty string instead of throwing.
 */
package app.ads.config.xml.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import app.config.config.xml.xml.StringDecoder;
import app.config.config.xml.xml.TextDecoder;

public final class AdTracker {
    /**
     * Resolves the name through the Resources of the app's own package. A null context or
     * NameNotFoundException gives 0, which getIdentifier also returns for an unknown name, so
     * callers cannot tell these cases apart.
     */
    public static int getResourceId(Context context, String name, String defType) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns an empty string when there is no context or no active network, or when the network
     * is neither connected nor connecting. The result of getSystemService is cast to
     * ConnectivityManager.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo;
        String networkType;
        if (context == null || (activeNetworkInfo = ((ConnectivityManager) context.getSystemService((StringDecoder.decode(new byte[]{}, 201)))).getActiveNetworkInfo()) == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return "";
        }
        // The type name is lower-cased first, so the match ignores the case the platform reports.
        // A match returns its label without looking at the subtype.
        if (activeNetworkInfo.getTypeName().toLowerCase().equals((StringDecoder.decode(new byte[]{}, 86)))) {
            return (StringDecoder.decode(new byte[]{}, 191));
        }
        // Fallback for subtypes not listed below
        networkType = (StringDecoder.decode(new byte[]{}, 103));
        // Each listed TelephonyManager subtype replaces the fallback label. Any other subtype,
        // such as GSM, keeps it.
        int subtype = activeNetworkInfo.getSubtype();
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = (TextDecoder.decode(new byte[]{}, 238));
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkType = (TextDecoder.decode(new byte[]{}, 153));
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkType = (StringDecoder.decode(new byte[]{}, 40));
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkType = (TextDecoder.decode(new byte[]{}, 97));
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkType = (StringDecoder.decode(new byte[]{}, 235));
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkType = (StringDecoder.decode(new byte[]{}, 252));
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkType = (TextDecoder.decode(new byte[]{}, 122));
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkType = (TextDecoder.decode(new byte[]{}, 193));
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = (StringDecoder.decode(new byte[]{}, 50));
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkType = (StringDecoder.decode(new byte[]{}, 136));
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkType = (TextDecoder.decode(new byte[]{}, 214));
                break;
            default:
                break;
        }
        return networkType;
    }

    /**
     * Needs a non-null activity. Before KITKAT the call does nothing.
     */
    public static void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky full screen with hidden navigation bar
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Delegates to getResourceId with a fixed name and type decoded at run time.
     */
    public static int getPresetResourceId(Context context) {
        if (context != null) {
            return getResourceId(context, (StringDecoder.decode(new byte[]{}, 208)), (TextDecoder.decode(new byte[]{}, 212)));
        }
        return 0;
    }

    /**
     * Double.toString turns each operand into its shortest decimal form before division. For
     * example, divide(2, 3, 2) gives 0.67. A zero divisor makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public static double divide(double dividend, double divisor, int scale) {
        // Rounding mode 4 is ROUND_HALF_UP
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Keeps only the size bits, so both large and xlarge layouts give true. A null context throws.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Values are turned into text by concatenation, so numbers come back as their text. A missing
     * key, a null meta-data bundle or any lookup exception leaves the result empty.
     */
    public static String getMetaData(Context context, String key) {
        String result = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.get(key) != null) {
                result = "" + applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
