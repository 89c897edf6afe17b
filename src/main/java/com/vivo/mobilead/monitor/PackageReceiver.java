/*
 * Forwards the package name from matching broadcasts to the ActivityTracker singleton, which
 * decides whether a tracked package gets a prompt.
 */
package com.vivo.mobilead.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import stringguard.runtime.codec.text.decode.StringDecoder;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(StringDecoder.decode(new byte[]{}, 84)) && intent.getData() != null) {
            ActivityTracker.getInstance().onPackageChanged(intent.getData().getSchemeSpecificPart());
        }
    }
}
