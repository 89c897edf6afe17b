/*
 * Wraps one private SharedPreferences file behind a double-checked singleton built from the SDK
 * context held by AdManager. If that context is null when the instance is first created, mPrefs
 * stays null for the life of the instance and each method returns without doing anything.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;

import stringguard.core.codec.runtime.decoder.StringDecoder2;
import stringguard.core.codec.runtime.decoder.AdCallback;

public class PrefsManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PrefsManager sInstance;

    private SharedPreferences mPrefs;

    private PrefsManager() {
        Context sdkContext = AdManager.getInstance().getContext();
        if (sdkContext != null) {
            mPrefs = sdkContext.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 180), Context.MODE_PRIVATE);
        }
    }

    public static PrefsManager getInstance() {
        if (sInstance == null) {
            synchronized (PrefsManager.class) {
                if (sInstance == null) {
                    sInstance = new PrefsManager();
                }
            }
        }
        return sInstance;
    }

    public void putString(String key, String value) {
        if (mPrefs == null) {
            return;
        }
        // commit writes synchronously and blocks the caller until the write finishes.
        mPrefs.edit().putString(key, value).commit();
    }

    public void clear() {
        if (mPrefs == null) {
            return;
        }
        String storedValue = mPrefs.getString(AdCallback.decode(new byte[]{}, 26), "");
        if (!TextUtils.isEmpty(storedValue)) {
            mPrefs.edit().putString(StringDecoder2.decode(new byte[]{}, 36), "").commit();
        }
    }
}
