/*
 * Lazily opens one private SharedPreferences file and reuses it for the whole process.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import strguard.runtime.runtime.decoder.decoder.AdCallback;

/**
 * SharedPreferences供应器，可以按需选择使用
 */
public class PrefsProvider {

    private static volatile SharedPreferences cachedPrefs;

    @NonNull
    public static SharedPreferences getPrefs(final Context context) {
        // Double-checked locking on a volatile field: only the first caller's context opens the
        // file, and later contexts are ignored.
        if (cachedPrefs == null) {
            synchronized (PrefsProvider.class) {
                if (cachedPrefs == null) {
                    cachedPrefs = context.getSharedPreferences(AdCallback.decode(new byte[]{}, 186), Context.MODE_PRIVATE);
                }
            }
        }
        return cachedPrefs;
    }
}
