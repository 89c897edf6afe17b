/*
 * Writes one string into a named private preferences file, using the context that AppRuntime
 * holds, so that context must be set first.
 */
package com.NorreLia.ActivityHolder.core.util;

import android.content.Context;

import platform.core.common.app.runtime.AppRuntime;

/** A named preferences store: put(store, key, value). */
public class GiftParamStore {
    public static void put(String store, String key, String value) {
        AppRuntime.getInstance().getContext().getSharedPreferences(store, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
