package com.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.ads.config.xml.notification.AdCallback;
import app.ads.config.xml.util.StringDecoder2;

/**
 * A click on a download notification: once the file is downloaded, the notification goes and the
 * file is opened. The download url is the one text extra that the notification's intent carries.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String downloadUrl = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    downloadUrl = (String) extras.get(key);
                }
            }
        }
        AdCallback notifications = AdCallback.getInstance(context);
        File file = notifications.getFile(downloadUrl);
        if (file != null) {
            notifications.cancel(downloadUrl);
            StringDecoder2.openFile(context, file);
        }
    }
}
