/*
 * Reads device identity from Build: whether the maker or the brand matches a fixed name, ignoring
 * case, and the product name.
 */
package com.vivo.ic;

import android.os.Build;

/**
 * 系统信息：是否vivo手机、产品名
 */
public class SystemUtils {

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
