/*
 * Network helpers built on the Android connectivity and telephony services and on settings read
 * from GDTADManager. getNetworkTypeName reports the mobile network type as a decimal string, and
 * for LTE on Android 10+ calls resolveNetworkCode. That method reads the ServiceState for the
 * default data subscription, using a reflected TelephonyManager method and falling back to
 * getServiceState, and substitutes 10013 when the state text contains either of two markers.
 * followRedirects follows 301, 302 and 303 responses, rebuilding each hop with the first
 * connection's timeouts and headers and reporting the outcome through ReportUtil.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportParams2;
import com.qq.e.comm.plugin.report.ReportUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import strguard.core.core.codec.codec.AdCallback;
import strguard.core.core.codec.codec.StringDecoder;

/**
 * 网络工具类，提供网络类型获取、重定向处理和网络状态检查功能
 */
public class NetworkUtil {

    /**
     * 解析网络代码，处理Android 10+的网络类型变化
     */
    private static int resolveNetworkCode(Context context, int networkType) {
        // When the device status reports no phone-state permission, the service state is not read
        // and the input type is returned unchanged.
        if (!GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            return networkType;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(AdCallback.decode(new byte[]{}, 207));
            ServiceState serviceState = null;
            int subscriptionId = getDefaultDataSubId();
            if (subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                try {
                    // Looks up a declared TelephonyManager method that takes an int subscription
                    // id; any reflection or invocation failure is printed and leaves serviceState
                    // null, which triggers the fallback below.
                    Method method = TelephonyManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 76), Integer.TYPE);
                    method.setAccessible(true);
                    serviceState = (ServiceState) method.invoke(telephonyManager, subscriptionId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
            } else {
                serviceState = telephonyManager.getServiceState();
            }
            // Only the string form of the ServiceState is checked: input 13 with a matching state
            // yields 10013, otherwise 13 is returned.
            if (serviceState != null) {
                if (isNoServiceState(serviceState.toString())) {
                    networkType = 10013;
                }
            }
        } catch (Throwable e) {
            // Any failure, for example a SecurityException, keeps the type that was passed in.
            e.printStackTrace();
        }
        return networkType;
    }

    // 获取当前网络类型名称
    public static String getNetworkTypeName() {
        Context appContext = GDTADManager.getInstance().getAppContext();
        // Stays null when there is no active network, when that network is not mobile, or when any
        // exception occurs.
        String networkTypeName = null;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService(AdCallback.decode(new byte[]{}, 201))).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int networkType = ((TelephonyManager) appContext.getSystemService(StringDecoder.decode(new byte[]{}, 49))).getNetworkType();
                // When telephony reports 0 (unknown), the NetworkInfo subtype is used instead.
                if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    networkType = activeNetworkInfo.getSubtype();
                }
                // 如果是13，且SDK为29或以上，且配置开启，则根据服务状态修正网络代码
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 57), 1) == 1) {
                    // This switch defaults to 1, so the correction applies unless the config sets
                    // another value.
                    networkTypeName = String.valueOf(resolveNetworkCode(appContext, networkType));
                } else {
                    // Other types become their decimal string; for example, NETWORK_TYPE_NR (20)
                    // becomes "20".
                    networkTypeName = "" + networkType;
                }
            }
        } catch (Exception unused) {
        }
        return networkTypeName;
    }

    // 处理HTTP重定向
    public static HttpURLConnection followRedirects(HttpURLConnection httpURLConnection) throws IOException {
        HttpURLConnection currentConn = httpURLConnection;
        // A null input is returned as is, without reading the config or reporting.
        if (httpURLConnection == null) {
            return currentConn;
        }
        // 从配置中获取最大重定向次数，默认值3
        int maxRedirects = GDTADManager.getInstance().getSM().getInteger(AdCallback.decode(new byte[]{}, 77), 3);

        // 保存原始连接的配置
        int connectTimeout = httpURLConnection.getConnectTimeout();
        int readTimeout = httpURLConnection.getReadTimeout();
        Map<String, List<String>> requestProperties = httpURLConnection.getRequestProperties();

        int redirectCount = 0;
        while (redirectCount < maxRedirects) {
            currentConn.connect();

            int statusCode;
            try {
                // A non-redirect response leaves the loop with the connection still open, and that
                // connection is returned to the caller.
                statusCode = currentConn.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e.getMessage());
            }

            if (!isRedirectCode(statusCode)) {
                break;
            }

            String location = currentConn.getHeaderField(
                    AdCallback.decode(new byte[]{}, 86)
            );

            currentConn.disconnect();

            // Location is resolved against the current URL, so a relative value such as "/next"
            // resolves on the same host.
            currentConn = (HttpURLConnection) new URL(currentConn.getURL(), location).openConnection();
            currentConn.setConnectTimeout(connectTimeout);
            currentConn.setReadTimeout(readTimeout);

            // Headers are copied one value at a time with addRequestProperty, which keeps headers
            // that have several values.
            if (requestProperties != null) {
                for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                    String key = entry.getKey();
                    List<String> value = entry.getValue();

                    if (value != null && !value.isEmpty()) {
                        for (String propValue : value) {
                            currentConn.addRequestProperty(key, propValue);
                        }
                    }
                }
            }

            redirectCount++;
        }

        // 达到最大重定向次数时上报并抛出异常
        if (redirectCount == maxRedirects) {
            ReportUtil.report(100322, null, maxRedirects);
            throw new IOException(
                    StringDecoder.decode(new byte[]{}, 202) +
                            maxRedirects +
                            StringDecoder.decode(new byte[]{}, 146) +
                            currentConn.getURL()
            );
        } else if (redirectCount > 0) {
            // When there were some redirects but fewer than the limit, it reports 100342 with the
            // hop count and the starting and final URLs.
            ReportParams2 params = new ReportParams2();
            params.put(StringDecoder.decode(new byte[]{}, 174), httpURLConnection
                    .getURL()
                    .toString()
            );
            params.put(StringDecoder.decode(new byte[]{}, 1), currentConn
                    .getURL()
                    .toString()
            );
            ReportUtil.report(100342, null, redirectCount, params);
        }

        return currentConn;
    }

    // 检查HTTP状态码是否为重定向
    public static boolean isRedirectCode(int code) {
        // 307 and 308 are not included, so those responses are returned to the caller without
        // being followed.
        return code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    // 检查网络是否已连接
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(AdCallback.decode(new byte[]{}, 0));
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Requires both isConnected() and the CONNECTED state; null info or any exception
            // gives false.
            return networkInfo == null ? false : networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
        } catch (Throwable e) {
            return false;
        }
    }

    // 检查网络服务状态是否为无服务
    private static boolean isNoServiceState(String serviceState) {
        return !android.text.TextUtils.isEmpty(serviceState) && (serviceState.contains(AdCallback.decode(new byte[]{}, 55)) || serviceState.contains(StringDecoder.decode(new byte[]{}, 135)));
    }

    // 获取默认的数据子ID
    private static int getDefaultDataSubId() {
        // getDefaultDataSubscriptionId needs API 24, and on older versions the invalid id sends
        // resolveNetworkCode straight to getServiceState.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }
}
