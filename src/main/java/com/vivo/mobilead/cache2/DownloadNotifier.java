/*
 * Shows a single ongoing progress notification for a download and removes it; both calls need
 * AdManager's context and do nothing without it.
 */
package com.vivo.mobilead.cache2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.manager.AdManager;

/**
 * 下载进度通知
 */
public class DownloadNotifier {
    private static final DownloadNotifier INSTANCE = new DownloadNotifier();
    /**
     * One fixed id, so each showProgress call replaces the previous notification and only one
     * download can be shown at a time.
     */
    private static final int NOTIFICATION_ID = 0x7d0;
    private static final String CHANNEL_ID = "vivo_ad_download";

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    private NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showProgress(long percent, String appName) {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = manager(context);
        Notification.Builder builder;
        // From Android 8.0 a notification needs a channel; creating it again with the same id on
        // every call does not make a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // percent is not clamped: it is cut to int for the bar, whose maximum is 100, and shown as
        // is in the text, so 42 reads 42%.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(appName)
                .setContentText(percent + "%")
                .setProgress(100, (int) percent, false)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancel() {
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            manager(context).cancel(NOTIFICATION_ID);
        }
    }
}
