/*
 * Produces a device identifier string for callers and fetches one from a server. getDeviceId tries
 * several sources in turn: the in-memory cachedId, an id held by DeviceIdManager2, a cached id in
 * DeviceInfoStore, and finally a hex or Base64 value built from device info or an error report.
 * Each result carries its own decoded prefix. For the server path, startPoll runs pollTask, which
 * may repost itself while retryCount stays within the server's limit and then runs a SendTask on
 * the shared idRequest. The reply goes to serverRequest, which passes success to handleResponse
 * and maps failures to the public error codes.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.device.DeviceChecker;
import com.vivo.mobilead.antifraud.net.RequestBuilder;
import com.vivo.mobilead.antifraud.net.RequestSender;
import com.vivo.mobilead.antifraud.net.request.Callback;
import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;
import com.vivo.mobilead.antifraud.report.ConfigManager;
import com.vivo.mobilead.antifraud.report.CrashReporter;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.report.sender.ReportSender;
import com.vivo.mobilead.antifraud.report.store.ConfigStore;
import com.vivo.mobilead.antifraud.thread.ThreadManager;
import com.vivo.mobilead.antifraud.thread.ThreadTask;
import com.vivo.mobilead.antifraud.util.CryptoUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

/**
 * Implements both Provider and Identity so the constructor can pass this instance to IdRequest as
 * the source of both the request body and the app id.
 */
public class DeviceIdManager implements Provider, Identity {

    private static final String unsetValue = null;
    /**
     * Default for optInt in handleResponse, so a missing limit reads as negative and is not
     * stored.
     */
    private static final int NOT_SET = -1;
    /**
     * Public error code reported when the server error is 2 or 3.
     */
    private static final int ERROR_FAILED = -2;
    /**
     * Public error code for blocked requests and for any server error other than 0 to 3.
     */
    private static final int ERROR_UNKNOWN = -3;
    private static int errorCode = -4;

    /**
     * Counts how many times pollTask has reposted itself; it is atomic so the increment and
     * compare in pollTask happen as one step.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private ThreadTask pollTask;
    private Callback serverRequest;
    private IdRequest idRequest;

    /**
     * The holder class creates INSTANCE once, the first time getInstance touches it, using the
     * JVM's class initialisation guarantee.
     */
    public static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {}

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Fields are built in this order because IdRequest receives serverRequest, which must already
     * exist when idRequest is created.
     */
    private DeviceIdManager() {

        pollTask = new ThreadTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ServerConfig serverConfig = ConfigManager.getInstance().getServerConfig();
                    // With maxRetries 3 on an unrestricted device, runs one to three repost and
                    // the fourth run gets 4 and sends; on a restricted device the &&
                    // short-circuits, the counter is left alone and the request is sent at once.
                    if (serverConfig != null && serverConfig.getMaxRetries() > 0) {
                        boolean retry = !DeviceChecker.isRestricted() && (retryCount.incrementAndGet() <= serverConfig.getMaxRetries());
                        if (retry) {
                            ThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                            return;
                        }
                    }
                    // Reset before sending so the next startPoll counts from zero again.
                    retryCount.set(0);
                    // Every poll reuses the one shared idRequest, so each send overwrites its
                    // deviceId and packageId fields.
                    IdRequest request = getIdRequest(DeviceIdManager.this);
                    if (VivoAntiFraud.option.isNetworkEnabled()) {
                        new IdRequest.SendTask(request, request.cacheable, request.retryLimit, false, 0L, false).execute();
                    }
                } catch (Exception e) {
                    //ignored
                }
            }
        };

        serverRequest = new Callback<Object>(true, 2) {
            @Override
            public final void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Code 1100 is the only success code; any other value goes to handleError with
                    // that code.
                    int code = object.getInt(StringDecoder2.decode(new byte[]{}, 210));

                    if (code != 1100) {
                        handleError("", code);
                    } else if (this.data.blocked) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_UNKNOWN);
                    } else {
                        // A false result means the reply had no id or could not be parsed. It is
                        // passed on as code 1100, which handleError maps to ERROR_UNKNOWN.
                        boolean handleSuccess = handleResponse(object);
                        if (!handleSuccess) {
                            handleError("", code);
                        }
                    }
                } catch (Exception ignored) {
                    //ignored
                }
            }

            @Override
            public final boolean handleError(String response, int error) {

                // For 1902 with an attempt left, for example retries 0 and maxRetries 2 giving 1 <
                // 2, the body is replaced with freshly collected device info before the superclass
                // handles it.
                if (error == 1902) {
                    if (this.data.retries + 1 < this.data.maxRetries) {
                        boolean debug = VivoAntiFraud.option.isDebug();
                        String deviceInfo = DeviceInfoStore.getInstance().getDeviceInfo(debug ? 1 : 0);
                        this.data.bytes = deviceInfo.getBytes();
                    }
                }

                // Only when the superclass returns true is the body reported and the public error
                // callback invoked.
                boolean success = super.handleError(response, error);
                if (success) {

                    ReportSender.getInstance().send(new String(this.data.bytes), this.data.extra);

                    // Example: server error 1 maps to -1, 3 maps to -2, and 1902 or 1100 map to
                    // -3.
                    int externalError;
                    if (error == 0 || error == 1) {
                        externalError = -1;
                    } else if (error == 2 || error == 3) {
                        externalError = ERROR_FAILED;
                    } else {
                        externalError = ERROR_UNKNOWN;
                    }

                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(externalError);
                    }
                }
                return success;
            }
        };

        // Passing this twice means SendTask gets its body from getDeviceInfo and its app id from
        // getAppId below.
        idRequest = new IdRequest(this, this, true, 1, serverRequest, "");
    }

    /**
     * Public entry to the private constructor, used by InstanceHolder.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    public static AtomicInteger getRetryCount(DeviceIdManager manager) {
        return manager.retryCount;
    }

    /**
     * Static accessor used from pollTask to reach the shared request.
     */
    public static IdRequest getIdRequest(DeviceIdManager manager) {
        return manager.idRequest;
    }

    /**
     * Runs getDeviceId on a new thread and hands the result to callback. If an exception is
     * thrown, it is swallowed and callback is not called.
     */
    public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback callback, boolean requestNewId) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    String deviceInfo = DeviceIdManager.getInstance().getDeviceId();
                    if (callback != null) {
                        callback.onResult(deviceInfo);
                    }
                } catch (Exception ignored) {
                    //ignored
                }
            }
        }).start();
    }

    /**
     * 获取(从服务端)设备id
     */
    public static class IdRequest {
        private static String basePackage = "com.vivo.mobilead.antifraud";
        private static int sdkCode = -1;
        private static String buildType = "release";
        private static String extraInfo = "";
        private static String flavor = "";
        private static boolean initialized = false;
        private static boolean enabled = false;
        private Provider provider;
        private Identity identity;
        /**
         * Holds the request body taken from Provider.getDeviceInfo, not an identifier.
         */
        private String deviceId;
        /**
         * Holds the app id taken from Identity.getAppId; RequestBuilder.create uses it.
         */
        private String packageId;
        private String extra;

        public boolean cacheable;
        public int retryLimit;
        public Callback<?> request;

        public IdRequest() {}

        /**
         * Provider and identity may be null; SendTask then skips filling the matching field.
         */
        public IdRequest(Provider provider, Identity identity, boolean cacheable, int retryLimit, Callback<?> request, String extra) {
            this.deviceId = null;
            this.packageId = null;
            this.identity = null;
            this.request = null;

            this.provider = provider;
            this.identity = identity;
            this.cacheable = true;
            this.retryLimit = 1;
            this.request = request;
            this.extra = extra;
        }

        public static Provider getProvider(IdRequest request) {
            return request.provider;
        }

        public static String setDeviceId(IdRequest request, String deviceId) {
            request.deviceId = deviceId;
            return deviceId;
        }

        /**
         * Does nothing when networking is disabled in the options.
         */
        private void runTask(boolean cacheable) {
            if (VivoAntiFraud.option.isNetworkEnabled()) {
                new IdRequest.SendTask(this, cacheable, this.retryLimit, false, 0L, false).execute();
            }
        }

        public static String getPackageId(IdRequest request) {
            return request.packageId;
        }

        public static String getDeviceId(IdRequest request) {
            return request.deviceId;
        }

        public static Identity getIdentity(IdRequest request) {
            return request.identity;
        }

        public static String setPackageId(IdRequest request, String packageId) {
            request.packageId = packageId;
            return packageId;
        }

        public final void execute() {
            this.runTask(this.cacheable);
        }

        public static final class SendTask extends ThreadTask {

            private DeviceIdManager.IdRequest idRequest;

            public SendTask(DeviceIdManager.IdRequest request, boolean cacheable, int retryLimit, boolean delayed, long delayMillis, boolean repeat) {
                super(cacheable, retryLimit, false, 0L, false);
                idRequest = request;
            }

            /**
             * Fills deviceId and packageId from the provider and identity, builds the request from
             * the app id, server URL and app key, then sends the body to idRequest.request;
             * exceptions are swallowed, so a failure here never reaches the callback.
             */
            @Override
            public final void run() {
                try {
                    if (DeviceIdManager.IdRequest.getProvider(idRequest) != null) {
                        DeviceIdManager.IdRequest.setDeviceId(idRequest, DeviceIdManager.IdRequest.getProvider(idRequest).getDeviceInfo());
                    }

                    if (DeviceIdManager.IdRequest.getIdentity(idRequest) != null) {
                        DeviceIdManager.IdRequest.setPackageId(idRequest, DeviceIdManager.IdRequest.getIdentity(idRequest).getAppId());
                    }

                    RequestBuilder requestBuilder = RequestBuilder.create(DeviceIdManager.IdRequest.getPackageId(idRequest), VivoAntiFraud.option.getServerUrl(), VivoAntiFraud.option.getAppKey());
                    // Passes a flag to send telling whether the body contains a decoded marker
                    // substring; the body is encoded with a decoded charset name.
                    boolean hasMarker = DeviceIdManager.IdRequest.getDeviceId(idRequest).contains(StringDecoder2.decode(new byte[]{}, 104));
                    (new RequestSender()).withBuilder(requestBuilder).send(DeviceIdManager.IdRequest.getDeviceId(idRequest).getBytes(StringDecoder.decode(new byte[]{}, 183)), hasMarker, null, idRequest.request);
                } catch (Exception exception) {
                    //ignored
                }
            }
        }
    }


    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Reads a nested result object holding the device id and two limits. It returns true once an
     * id is found, even if storing it fails, and false when the id is empty or parsing fails.
     */
    public final boolean handleResponse(JSONObject response) {
        try {
            JSONObject result = response.getJSONObject(StringUtils.decodeHex(StringDecoder2.decode(new byte[]{}, 89)));
            String deviceId = result.optString(StringUtils.decodeHex(StringDecoder.decode(new byte[]{}, 41)));

            // Update ConfigStore with limits
            int retries = result.optInt(StringDecoder.decode(new byte[]{}, 203), NOT_SET);
            int maxRetries = result.optInt(StringDecoder.decode(new byte[]{}, 122), NOT_SET);
            // Limits are stored only when both are present and non-negative; setLimits receives
            // them in the order maxRetries, retries.
            if (retries >= 0 && maxRetries >= 0) {
                ConfigStore.getInstance().setLimits(maxRetries, retries);
            }

            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }

            try {
                DeviceIdManager2.getInstance().store(deviceId);
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    // cachedId is set only when a callback is registered, and later getDeviceId
                    // calls return it through their first branch.
                    ApplicationContextHolder.cachedId = deviceId;
                    VivoAntiFraud.getServerIdCallback().onSuccess(StringDecoder2.decode(new byte[]{}, 123) + deviceId);
                }
                // Called after a successful store, so ThreadManager may release whatever it was
                // holding for this id.
                ThreadManager.releaseAll();
                return true;
            } catch (Exception ignored) {
                return true;
            }

        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Synchronized so calls from concurrent requestDeviceId threads do not interleave their reads
     * and writes of cachedId.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(ApplicationContextHolder.cachedId)) {
            return StringDecoder.decode(new byte[]{}, 216) + ApplicationContextHolder.cachedId;
        }

        DeviceIdManager2 idManager2 = DeviceIdManager2.getInstance();
        String packageSourceId = idManager2.getPackageSourceId();
        if (!TextUtils.isEmpty(packageSourceId)) {
            // Copied into cachedId so later calls return through the first branch, with that
            // branch's prefix.
            ApplicationContextHolder.cachedId = packageSourceId;
            return StringDecoder.decode(new byte[]{}, 3) + ApplicationContextHolder.cachedId;
        }

        DeviceInfoStore dstore = DeviceInfoStore.getInstance();
        String cachedDeviceId = dstore.getCachedDeviceId();
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            // This cached id is not copied into cachedId, so each call reads DeviceInfoStore
            // again.
            return StringDecoder.decode(new byte[]{}, 75) + cachedDeviceId;
        }

        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without options, an IllegalAccessException report is hex-encoded; if building the report
        // fails, the message and exception text are Base64-encoded instead.
        if (null == option) {
            String message = StringUtils.decodeHex(StringDecoder.decode(new byte[]{}, 72));
            try {
                byte[] reportBytes = CrashReporter.getInstance().buildErrorReport(new IllegalAccessException(message)).getBytes();
                return new StringBuilder(StringDecoder2.decode(new byte[]{}, 19)).append(CryptoUtil.encodeHex(reportBytes)).toString();
            } catch (Exception e) {
                return StringDecoder2.decode(new byte[]{}, 48) + Base64.encodeToString((message + StringDecoder2.decode(new byte[]{}, 20) + e).getBytes(), Base64.DEFAULT);
            }
        } else {
            boolean debug = option.isDebug();
            int info_flag = debug ? 1 : 0;

            // Flag is 1 in debug and 0 otherwise; unlike getDeviceInfo below, bit 2 is never set
            // here.
            String deviceInfo = dstore.getDeviceInfo(info_flag);
            if (!TextUtils.isEmpty(deviceInfo)) {
                try {
                    return new StringBuilder(StringDecoder.decode(new byte[]{}, 21)).append(CryptoUtil.encodeHex(deviceInfo.getBytes())).toString();
                } catch (Exception e) {
                    try {
                        String errorReport = CrashReporter.getInstance().buildErrorReport(e);
                        return new StringBuilder(StringDecoder2.decode(new byte[]{}, 116)).append(CryptoUtil.encodeHex(errorReport.getBytes())).toString();
                    } catch (Exception reportError) {
                        return StringDecoder.decode(new byte[]{}, 231) + Base64.encodeToString(reportError.toString().getBytes(), Base64.DEFAULT);
                    }
                }
            } else {
                // Empty device info is turned into an IllegalStateException report.
                try {
                    byte[] reportBytes = CrashReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes();
                    return new StringBuilder(StringDecoder.decode(new byte[]{}, 94)).append(CryptoUtil.encodeHex(reportBytes)).toString();
                } catch (IOException ioError) {
                    return StringDecoder2.decode(new byte[]{}, 77) + Base64.encodeToString(ioError.toString().getBytes(), Base64.DEFAULT);
                }
            }
        }
    }

    @Override
    public String getDeviceInfo() {

        // needBase stays true when no server config exists; only a config that explicitly
        // disallows clears it.
        boolean needBase = true;
        ServerConfig serverConfig = ConfigManager.getInstance().getServerConfig();
        if (serverConfig != null && !serverConfig.isAllowed()) {
            needBase = false;
        }

        // Example: debug with base allowed gives 1 | 2 = 3; release with base disallowed gives 0.
        int flag = (VivoAntiFraud.option.isDebug() ? 1 : 0) | (needBase ? 2 : 0);
        return DeviceInfoStore.getInstance().getDeviceInfo(flag);
    }

    /**
     * Starts the retry-then-send cycle described in pollTask.
     */
    public final void startPoll() {
        pollTask.execute();
    }

    /**
     * Returns null for an empty path and a default for an empty server URL. A path with a decoded
     * prefix is returned unchanged. A server URL with another decoded prefix is joined directly;
     * otherwise one of two decoded prefixes is chosen by isHW.
     */
    public static String buildUrl(String serverUrl, String path, boolean isHW) {

        if (TextUtils.isEmpty(path)) {
            return null;
        } else if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = StringDecoder.decode(new byte[]{}, 71);
        }

        if (path.startsWith(StringDecoder.decode(new byte[]{}, 55))) {
            return path;
        }

        StringBuilder sb;

        if (serverUrl.startsWith(StringDecoder2.decode(new byte[]{}, 133))) {
            sb = new StringBuilder();
        } else {
            // A server url equal to the path is replaced before prefixing
            if (serverUrl.equals(path)) {
                serverUrl = StringDecoder2.decode(new byte[]{}, 3);
            }
            sb = isHW ? new StringBuilder(StringDecoder.decode(new byte[]{}, 228)) : new StringBuilder(StringDecoder.decode(new byte[]{}, 154));
        }

        return sb.append(serverUrl).append(path).toString();
    }

    /**
     * Same limit handling as handleResponse, but reads different keys from the top-level object.
     */
    private static void applyConfig(JSONObject response) {
        // Update ConfigStore with limits
        int retries = response.optInt(StringDecoder2.decode(new byte[]{}, 108), -1);
        int maxRetries = response.optInt(StringDecoder.decode(new byte[]{}, 164), -1);
        // Both values must be present, since -1 is the missing default.
        if (retries >= 0 && maxRetries >= 0) {
            ConfigStore.getInstance().setLimits(maxRetries, retries);
        }
    }
}
