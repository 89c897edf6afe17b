/*
 * Converts the outcome of the real-name load into one call on the game's VivoRealNameInfoCallback.
 */
package com.vivo.unionsdk.impl;

import android.text.TextUtils;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/**
 * The real-name query's reply to the game: real-named when the server knows name and id card.
 */
public class RealNameInfoHandler implements DataLoadCallback {
    public final UnionSdkImpl sdk;
    public final VivoRealNameInfoCallback callback;

    public RealNameInfoHandler(UnionSdkImpl sdk, VivoRealNameInfoCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void onDataLoadFailed(DataLoadError error) {
        callback.onGetRealNameInfoFailed();
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        RealNameInfo info = (RealNameInfo) result;
        // TextUtils.isEmpty counts null as empty, so a name "A" with a null id card reports false;
        // the second argument is always -1. The result must be a RealNameInfo or the cast throws.
        callback.onGetRealNameInfoSucc(!TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(info.getIdCard()), -1);
    }
}
