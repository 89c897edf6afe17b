/*
 * Lets callers wait for a given package to be installed. addListener keys a listener by package
 * name, registerReceiver sets up one ACTION_PACKAGE_ADDED receiver, and each broadcast removes and
 * runs the listener for its package, so each listener fires at most once. unregister drops a key
 * and tears the receiver down once no listeners remain.
 */
package com.vivo.mobilead.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.manager.AdManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用安装结果的监听：收到系统的应用安装广播后，通知以该包名登记的监听者
 */
public class ConfirmDialog {
    private static final ConfirmDialog INSTANCE = new ConfirmDialog();
    /**
     * A ConcurrentHashMap rejects null keys and values, which is why addListener and stopListening
     * check for null first.
     */
    private final Map<String, InstallListener> listeners = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    public interface InstallListener {
        void onInstalled(Context context, Intent intent);
    }

    public static ConfirmDialog getInstance() {
        return INSTANCE;
    }

    public synchronized void registerReceiver() {
        Context context = AdManager.getInstance().getContext();
        // Registers at most once; with no AdManager context nothing happens, and a later call can
        // try again.
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The data URI has the form package:name, so the scheme-specific part is the
                // package name.
                String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                InstallListener listener = packageName == null ? null : listeners.remove(packageName);
                if (listener != null) {
                    listener.onInstalled(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public void addListener(String key, InstallListener listener) {
        if (key != null && listener != null) {
            listeners.put(key, listener);
        }
    }

    public void stopListening(String key) {
        if (key != null) {
            listeners.remove(key);
        }
    }

    // 移除监听者；没有监听者时注销广播
    public synchronized void unregister(String key) {
        stopListening(key);
        Context context = AdManager.getInstance().getContext();
        // The receiver stays registered while any other key still waits.
        if (listeners.isEmpty() && receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
