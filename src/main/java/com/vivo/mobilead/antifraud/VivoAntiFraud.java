package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.report.ApplicationContextHolder;

import java.util.Collections;
import java.util.Set;

// The anti-fraud SDK's facade: its option, its start and the callback of the server's device id.
public final class VivoAntiFraud {
    public static VivoOption option;
    private static IServerIdCallback serverIdCallback;

    // Keeps the context and option, opens the id stores and starts the server id request.
    // The SDK never breaks its host's start: a store that fails to open leaves the others as they are.
    public static synchronized void init(Context context, VivoOption vivoOption, IServerIdCallback callback) {
        ApplicationContextHolder.context = context.getApplicationContext();
        option = vivoOption;
        serverIdCallback = callback;
        try {
            DeviceIdManager2.getInstance().initSources(vivoOption.getMediaId(), context.getPackageName());
        } catch (Throwable ignored) {
        }
        DeviceIdManager.getInstance().startPoll();
    }

    public static IServerIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    public interface IServerIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static final class VivoOption {
        private final String mediaId;
        private final String appId;
        private final String appKey;
        private final boolean debug;

        public VivoOption(String mediaId, String appId, String appKey, boolean debug) {
            this.mediaId = mediaId;
            this.appId = appId;
            this.appKey = appKey;
            this.debug = debug;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public boolean isDebug() {
            return debug;
        }

        // The id server: the setting vivo.antifraud.server.url.
        public String getServerUrl() {
            return System.getProperty("vivo.antifraud.server.url", "http://127.0.0.1/antifraud/id");
        }

        public boolean isNetworkEnabled() {
            return true;
        }

        // Collection items the app turned off: none.
        public Set<String> getDisabledItems() {
            return Collections.emptySet();
        }
    }
}
