/*
 * Runs as a ConfigCache callback once loading finishes: it reads the cached string under key and
 * saves a boolean under the same key in the app's AppConfig.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.utils.AppInfo2;

import strguard.runtime.core.codec.impl.StringDecoder2;

public class FlagUpdater implements ConfigCache.Callback2 {
    public final InitManager owner;
    public final String key;
    public final Context context;

    public FlagUpdater(InitManager owner, String key, Context context) {
        this.owner = owner;
        this.key = key;
        this.context = context;
    }

    @Override
    public void onFinished() {
        // An absent key gives the empty default, so the saved flag is false. The value is
        // recomputed and overwritten on every call.
        String value = ConfigCache.getInstance().getString(this.key, "");
        // The flag is set when the cached value contains either marker
        boolean flag = !TextUtils.isEmpty(value) && (value.contains(StringDecoder2.decode(new byte[]{}, 161)) || value.contains(AppInfo2.getAppFlag()));
        AppConfig.getInstance(this.context).saveBoolean(this.key, flag);
    }
}
