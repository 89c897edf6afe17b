/*
 * Probes whether the current network can reach a probe URL and records the outcome in a shared
 * state field that is guarded by mLock. Two lazily created instances differ only in the type
 * passed to the constructor: one first requires a connected Wi-Fi network, the other probes
 * directly. isProbeSuccessful starts a probe unless the last failed probe was for the same network
 * name, then waits on mLock for the worker. runProbe loops over openConnection and checkResponse,
 * and handleRedirect signals a redirect by updating a RedirectState and throwing
 * RedirectException.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.NetworkConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import obfuscation.strings.runtime.decoder.impl.StringDecoder2;
import obfuscation.strings.runtime.decoder.impl.AdCallback;

/**
 * 网络探测
 */

public class NetworkChecker {
    //探测使用的URL
    public String mProbeUrl = null;
    //探测成功与否的依据
    private static final String[] mErrorPatterns = {};

    public static final String LOG_TAG_PRIMARY = AdCallback.decode(new byte[]{}, 244);

    /**
     * mState moves from STATE_NONE to STATE_CHECKING in startProbe, then to STATE_FAILED or
     * STATE_SUCCESS when the worker finishes. No code sets it back to STATE_NONE.
     */
    private final static int STATE_NONE = 0;    //网络状态未被探测过
    private final static int STATE_CHECKING = 1; //网络状态正在探测中
    private final static int STATE_FAILED = 2;   //网络状态探测过，但是失败
    private final static int STATE_SUCCESS = 3;  //网络状态探测过，成功

    /**
     * Used as both the connect and the read timeout, so one attempt can take up to about twelve
     * seconds.
     */
    private final static int TIMEOUT_MS = 6 * 1000;
    /**
     * runProbe compares this against an attempt counter that redirects also advance. For example,
     * two redirects followed by one timeout bring the counter to 3 and end the probe.
     */
    private final static int MAX_ATTEMPTS = 3;
    private final static int MAX_PROBE_COUNT = 6;

    private static final String LOG_TAG_SECONDARY = StringDecoder2.decode(new byte[]{}, 72);
    private static final String LOG_TAG_PROBE = StringDecoder2.decode(new byte[]{}, 85);

    /**
     * mLock pairs the wait in isProbeSuccessful with the notifyAll in the worker. mState is
     * volatile so that startProbe can test it without holding the lock.
     */
    private final Object mLock = new Object();
    private volatile int mState = STATE_NONE;
    private int mType;
    /**
     * The network name taken when the last probe completed. isProbeSuccessful compares it to the
     * current name to decide whether a failed result can be reused.
     */
    private String mSsid = null;
    private static NetworkChecker sDefaultInstance = null;
    private static NetworkChecker sSecondInstance = null;

    /**
     * Looks up a class and a static one-String method by reflection and invokes that method with
     * key. Any Throwable, a null result or an empty result yields defaultValue.
     */
    private static String getSystemPropertyOr(String key, String defaultValue) {
        String propValue = defaultValue;
        try {
            Class<?> clz = Class.forName(AdCallback.decode(new byte[]{}, 205));
            String get = StringDecoder2.decode(new byte[]{}, 2);
            Method method = clz.getMethod(get, String.class);
            propValue = (String) method.invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (null == propValue || propValue.length() == 0) {
            propValue = defaultValue;
        }
        return propValue;
    }

    /**
     * mType is later passed to canProbe and to the connection factory. If the property check
     * leaves mProbeUrl null, canProbe builds the URL from ConfigManager on first use.
     */
    private NetworkChecker(int type) {
        mType = type;
        if (!getSystemPropertyOr(AdCallback.decode(new byte[]{}, 124), AdCallback.decode(new byte[]{}, 223)).equals(AdCallback.decode(new byte[]{}, 33))) {
            mProbeUrl = AdCallback.decode(new byte[]{}, 7);
        }
    }

    public static final int STATE_IDLE = 0;    //探测未初始化（未调用checkOnce之前）

    public static final int MAX_REDIRECTS = 7;

    /**
     * 检测的是当前的网络
     */
    public void checkOnce(Context ctx) {
        // STATE_IDLE has the same value as STATE_NONE. A probe starts here only while no earlier
        // call has moved the state, which includes the case where startProbe returned early
        // because DownloadManager was not initialised.
        if (STATE_IDLE == mState) {
            startProbe(ctx);
        }
    }

    /**
     * 返回当前网络是否探测成功，必要时重新探测并最多等待5秒
     */
    public boolean isProbeSuccessful(Context ctx) {
        //未初始化时不探测
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String ssid = resolveNetworkName(ctx);
        // A failed result for the same network is reused without probing. A successful result is
        // never reused, so each call after a success probes again.
        if (mSsid != null && mSsid.equals(ssid) && mState == STATE_FAILED) {
            //上一次的探测是针对当前网络的，无需重做探测
        } else {
            // If a probe is already running, startProbe returns at once, and this caller then
            // waits on the same lock as the first caller.
            startProbe(ctx);

            synchronized (mLock) {
                // The state is tested under the lock so that a notifyAll sent before this point is
                // not missed. When startProbe ran synchronously, the state is already final and no
                // wait happens. If the five-second wait expires, the state is still STATE_CHECKING
                // and the method returns false.
                if (mState != STATE_FAILED && mState != STATE_SUCCESS) {
                    try {
                        mLock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (mState == STATE_SUCCESS) {
            return true;
        }
        return false;
    }

    /**
     * Creates the instance with type 1. canProbe treats that type as requiring an active,
     * connected Wi-Fi network before probing.
     */
    public static NetworkChecker getInstance() {
        if (sDefaultInstance == null) {
            synchronized (NetworkChecker.class) {
                if (sDefaultInstance == null) {
                    sDefaultInstance = new NetworkChecker(STATE_CHECKING);
                }
            }
        }
        return sDefaultInstance;
    }

    public static NetworkChecker getSecondInstance() {
        if (sSecondInstance == null) {
            synchronized (NetworkChecker.class) {
                if (sSecondInstance == null) {
                    // canProbe sends type 2 straight to runProbe without checking the active
                    // network.
                    sSecondInstance = new NetworkChecker(2);
                }
            }
        }
        return sSecondInstance;
    }


    //返回SIM运营商代码开头的数字（最多6位），如 46001
    private String getMobileOperatorCode(Context ctx) {
        // Returns null for a null context or an unexpected outer exception. Returns "0" when the
        // telephony service is missing or the operator code has fewer than five characters.
        if (ctx == null) {
            return null;
        } else {
            try {
                TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(StringDecoder2.decode(new byte[]{}, 147));
                if (telManager == null) {
                    return "" + 0;
                }
                String operatorCode = telManager.getSimOperator();
                if (operatorCode == null || operatorCode.length() < 5) {
                    return "" + 0;
                }
                // Scans at most six characters. Non-digits before the first digit are skipped, and
                // the scan stops at the first non-digit after a digit. So "A46001" gives "46001",
                // "46001X" gives "46001", and "4600123" gives "460012".
                StringBuilder sb = new StringBuilder();
                try {
                    int commLen = operatorCode.length();
                    if (commLen > 6) {
                        commLen = 6;
                    }
                    for (int i = 0; i < commLen; i++) {
                        if (!Character.isDigit(operatorCode.charAt(i))) {
                            if (sb.length() > 0) {
                                break;
                            }
                        } else {
                            sb.append(operatorCode.charAt(i));
                        }
                    }
                    return sb.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                    return "" + 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /**
     * Returns the SSID only when the active network is Wi-Fi. It returns null for a null context,
     * missing services, another network type, or any exception.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        } else {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(AdCallback.decode(new byte[]{}, 129));
                if (cm == null) {
                    return null;
                }
                NetworkInfo currentNet = cm.getActiveNetworkInfo();
                if (currentNet == null) {
                    return null;
                }
                int type = currentNet.getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder2.decode(new byte[]{}, 65));
                    if (wifiManager == null) {
                        return null;
                    }
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo == null) {
                        return null;
                    }
                    return wifiInfo.getSSID();
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 网络状态对应的名字：WIFI时为SSID，否则为运营商代码
     */
    private String resolveNetworkName(Context ctx) {
        // An empty or null SSID falls back to the operator code, so the name can also be "0" or
        // null. Those values still take part in the equality test in isProbeSuccessful.
        String wifiSsid = getWifiSsid(ctx);
        if (TextUtils.isEmpty(wifiSsid)) {
            return getMobileOperatorCode(ctx);
        }
        return wifiSsid;
    }

    /**
     * 判断当前网络是否需要并可以运行探测，可以则执行探测
     *
     * @return 探测结果，不能探测时返回 false
     */
    private boolean canProbe(Context ctx, int netType) {
        if (mProbeUrl == null) {
            // A missing config value sets mProbeUrl to an empty string instead of null. Config is
            // then not read again, and every later call returns false at the emptiness test.
            String probeUrlPath = ConfigManager.getInstance().getString(StringDecoder2.decode(new byte[]{}, 87), null);
            mProbeUrl = probeUrlPath == null ? "" : StringDecoder2.decode(new byte[]{}, 213) + probeUrlPath + StringDecoder2.decode(new byte[]{}, 139);
        }
        if (TextUtils.isEmpty(mProbeUrl)) {
            return false;
        }
        //类型2不检查当前网络，直接探测
        if (netType == 2) {
            return runProbe(netType);
        }
        // For types other than 2, a mobile network, a disconnected network, or no active network
        // all return false without probing. Only a connected Wi-Fi network reaches runProbe.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(StringDecoder2.decode(new byte[]{}, 3));
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return false;
            }
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return runProbe(netType);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 运行探测，最多尝试10次（包括重定向），超时达到3次即判定失败
     *
     * @param netType 网络类型
     * @return true 表示通过，false 表示不通过
     */
    private boolean runProbe(int netType) {
        HttpURLConnection urlConnection = null;
        boolean result = false;
        RedirectState state = new RedirectState();
        state.originalUrl = mProbeUrl;
        state.currentUrl = mProbeUrl;
        boolean finished = false;
        int attempt = 0;
        // The loop runs at most ten times. Each redirect adds one attempt, a third timeout ends
        // the loop with false, and any other exception breaks out with the current result. For
        // example, timeouts on attempts 0, 1 and 2 stop the loop with false.
        while (!finished && attempt < 10) {
            try {
                // A null connection from the factory returns false at once. The finally block
                // still runs, but it skips disconnect because the variable is null.
                if ((urlConnection = openConnection(state.currentUrl, netType)) == null) {
                    return false;
                }
                result = checkResponse(state, urlConnection);
                finished = true;
                //至此，运行没产生异常的阶段
            } catch (RedirectException e) {
                VLog.i(AdCallback.decode(new byte[]{}, 65), AdCallback.decode(new byte[]{}, 147) + attempt);
                ++attempt;
            } catch (SocketTimeoutException e) {
                VLog.i(AdCallback.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 155) + attempt);
                if (++attempt >= MAX_ATTEMPTS) {
                    result = false;
                    finished = true;
                }
            } catch (Exception e) {
                VLog.i(AdCallback.decode(new byte[]{}, 108), AdCallback.decode(new byte[]{}, 210) + e);
                e.printStackTrace();
                break;
            } finally {
                // Each connection is disconnected after its attempt, including attempts that ended
                // in a redirect, before the next URL is opened.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

        }
        VLog.i(AdCallback.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 175) + result + AdCallback.decode(new byte[]{}, 151) + mType);
        return result;
    }

    private HttpURLConnection openConnection(String probeUrl, int netType) throws IOException {
        // The connection comes from NetworkConnectionFactory with netType passed through, so the
        // instance type also reaches the connection layer.
        HttpURLConnection urlConnection = (HttpURLConnection) NetworkConnectionFactory.getInstance().createConnection(new URL(probeUrl), null, netType);
        if (urlConnection == null) {
            return null;
        }
        urlConnection.setConnectTimeout(TIMEOUT_MS);
        urlConnection.setReadTimeout(TIMEOUT_MS);
        urlConnection.setRequestProperty(AdCallback.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 61));
        urlConnection.setRequestProperty(AdCallback.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 59));
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);    //set it as default
        return urlConnection;
    }

    /**
     * 200 and 204 responses are read line by line into one string with the line breaks dropped.
     * The result is true only if one of mErrorPatterns matches that string case-insensitively.
     * Redirect codes go to handleRedirect, which throws on a usable target. All other codes, and
     * I/O errors, give false.
     */
    private boolean checkResponse(RedirectState state, HttpURLConnection urlConnection) throws RedirectException, SocketTimeoutException {
        boolean result = false;
        InputStream input = null;
        BufferedReader reader = null;

        try {
            int respCode = urlConnection.getResponseCode();
            VLog.d(StringDecoder2.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 115) + respCode);
            switch (respCode) {
                case HttpURLConnection.HTTP_NO_CONTENT:
                case HttpURLConnection.HTTP_OK: {
                    input = urlConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(input, AdCallback.decode(new byte[]{}, 229)));
                    StringBuilder buffer = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String response = buffer.toString();
                    VLog.d(StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 102) + response);
                    //解析返回的结果来判定是否成功
                    if (!TextUtils.isEmpty(response)) {
                        // Each pattern is compiled on every call, and the first match returns true
                        // at once; the finally block still closes the streams.
                        for (String patternStr : mErrorPatterns) {
                            Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
                            Matcher matcher = pattern.matcher(response);
                            if (matcher.find()) {
                                VLog.d(AdCallback.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 87) + matcher.group());
                                return true;
                            }
                        }
                    }
                    break;
                }
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case 307: {
                    handleRedirect(state, urlConnection, respCode);
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            // A peer-unverified TLS failure counts as a passing probe rather than a failure.
            VLog.i(AdCallback.decode(new byte[]{}, 119), AdCallback.decode(new byte[]{}, 193) + e);
            return true;
        } catch (SocketTimeoutException e) {
            // Rethrown so that runProbe can count it against MAX_ATTEMPTS instead of treating it
            // as a plain I/O error.
            throw e;
        } catch (IOException e) {
            VLog.i(StringDecoder2.decode(new byte[]{}, 136), AdCallback.decode(new byte[]{}, 5) + e);
            e.printStackTrace();
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * One instance lives for one runProbe call and is shared across its loop iterations.
     * handleRedirect advances currentUrl and redirectCount in it.
     */
    public static class RedirectState {
        //已跳转次数
        public int redirectCount;
        //当前请求的地址
        public String currentUrl;
        //初始探测地址，用于解析跳转地址
        public String originalUrl;

        private RedirectState() {
        }
    }

    /**
     * Extends Throwable and is used only to tell runProbe that the next iteration should request
     * state.currentUrl. Its private constructor means only this class can create it.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    private void handleRedirect(RedirectState state, HttpURLConnection urlConnection, int respCode) throws RedirectException {
        VLog.i(AdCallback.decode(new byte[]{}, 207), AdCallback.decode(new byte[]{}, 169) + respCode);
        if (state.redirectCount >= MAX_REDIRECTS) {
            //too many redirects, abandon
            return;
        }
        String newLocation = urlConnection.getHeaderField(StringDecoder2.decode(new byte[]{}, 61));
        if (TextUtils.isEmpty(newLocation)) {
            return;
        }
        VLog.d(AdCallback.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 249) + newLocation);
        URI uri;
        try {
            URI oldUri = new URI(state.originalUrl);
            URI newUri = new URI(newLocation);
            uri = oldUri.resolve(newUri);
        } catch (URISyntaxException e) {
            VLog.d(AdCallback.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 184) + newLocation + AdCallback.decode(new byte[]{}, 29) + state.originalUrl);
            return;
        }
        state.redirectCount++;
        state.currentUrl = uri.toString();
        throw new RedirectException();
    }

    /**
     * Does nothing before DownloadManager is initialised or while a probe is running. The state is
     * set to STATE_CHECKING before the worker starts, so later callers return early.
     */
    public void startProbe(final Context ctx) {
        //未初始化时不探测
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (mState == STATE_CHECKING) {
            VLog.i(AdCallback.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 239) + mType);
            return;
        }
        mState = STATE_CHECKING;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                boolean result = canProbe(ctx, mType);
                synchronized (mLock) {
                    // The state and mSsid are written together under the lock before notifyAll, so
                    // a woken waiter sees both.
                    mState = result ? STATE_SUCCESS : STATE_FAILED;

                    // The name is read after the probe finishes, so it reflects the network at
                    // completion time.
                    mSsid = resolveNetworkName(ctx);
                    VLog.i(StringDecoder2.decode(new byte[]{}, 228), AdCallback.decode(new byte[]{}, 175) + mSsid + AdCallback.decode(new byte[]{}, 70) + mState);
                    mLock.notifyAll();
                }
            }
        };
        // On the main thread the probe is posted to ThreadManager to keep network I/O off that
        // thread. On any other thread it runs synchronously, and the final state is set before
        // this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(r, AdCallback.decode(new byte[]{}, 178));
        } else {
            r.run();
        }
    }
}
