package com.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.ads.config.xml.notification.AdCallback;
import app.ads.config.xml.util.StringDecoder2;

/**
 * A click on a download notification: once the file is downloaded, the notification goes and the
 * file is opened. The download url is read under the key the plain notification's intent carries it
 * (the custom-layout one carries it under another hidden key: its click finds no file).
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String downloadUrl = intent.getStringExtra(app.core.util.text.decode.StringDecoder2.decode(new byte[]{}, 0));
        AdCallback notifications = AdCallback.getInstance(context);
        File file = notifications.getFile(downloadUrl);
        if (file != null) {
            notifications.cancel(downloadUrl);
            StringDecoder2.openFile(context, file);
        }
    }
}
