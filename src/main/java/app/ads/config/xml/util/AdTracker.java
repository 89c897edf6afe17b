package app.ads.config.xml.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.math.BigDecimal;

import app.config.config.xml.xml.StringDecoder;
import app.config.config.xml.xml.TextDecoder;

public final class AdTracker {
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

    public static String getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo;
        String str;
        if (context == null || (activeNetworkInfo = ((ConnectivityManager) context.getSystemService((StringDecoder.decode(new byte[]{}, 201)))).getActiveNetworkInfo()) == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return "";
        }
        if (activeNetworkInfo.getTypeName().toLowerCase().equals((StringDecoder.decode(new byte[]{}, 86)))) {
            return (StringDecoder.decode(new byte[]{}, 191));
        }
        // Fallback for subtypes not listed below
        str = (StringDecoder.decode(new byte[]{}, 103));
        int subtype = activeNetworkInfo.getSubtype();
        switch (subtype) {
            case 3:
                str = (TextDecoder.decode(new byte[]{}, 238));
                break;
            case 5:
                str = (TextDecoder.decode(new byte[]{}, 153));
                break;
            case 6:
                str = (StringDecoder.decode(new byte[]{}, 40));
                break;
            case 7:
                str = (TextDecoder.decode(new byte[]{}, 97));
                break;
            case 8:
                str = (StringDecoder.decode(new byte[]{}, 235));
                break;
            case 9:
                str = (StringDecoder.decode(new byte[]{}, 252));
                break;
            case 10:
                str = (TextDecoder.decode(new byte[]{}, 122));
                break;
            case 12:
                str = (TextDecoder.decode(new byte[]{}, 193));
                break;
            case 13:
                str = (StringDecoder.decode(new byte[]{}, 50));
                break;
            case 14:
                str = (StringDecoder.decode(new byte[]{}, 136));
                break;
            case 15:
                str = (TextDecoder.decode(new byte[]{}, 214));
                break;
            default:
                break;
        }
        return str;
    }

    public static void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky full screen with hidden navigation bar
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static int getPresetResourceId(Context context) {
        if (context != null) {
            return getResourceId(context, (StringDecoder.decode(new byte[]{}, 208)), (TextDecoder.decode(new byte[]{}, 212)));
        }
        return 0;
    }

    public static double divide(double d, double d2, int i) {
        // Rounding mode 4 is ROUND_HALF_UP
        return new BigDecimal(Double.toString(d)).divide(new BigDecimal(Double.toString(d2)), i, 4).doubleValue();
    }

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static String getMetaData(Context context, String str) {
        String result = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo.metaData.get(str) != null) {
                result = "" + applicationInfo.metaData.get(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
