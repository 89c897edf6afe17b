/*
 * Reads the anonymous id from a content provider when a system property allows it. isSupported
 * compares that property, with a fallback default, to a fixed value. fetchId queries a fixed URI,
 * reads one column of the first row, and reports the result through the callback.
 */
package com.vivo.mobilead.id.reflect;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

import com.vivo.mobilead.diagnostics.IdCallback;
import com.vivo.mobilead.diagnostics.IdException;
import com.vivo.mobilead.diagnostics.IdProvider;
import com.vivo.mobilead.diagnostics.Logger;
import com.vivo.mobilead.diagnostics.DeviceChecker;

import guard.runtime.text.codec.impl.TextDecoder;
import guard.runtime.text.codec.impl.StringDecoder;

/**
 * 通过 ContentProvider 获取匿名标识方式
 */
public class ContentProviderIdFetcher implements IdProvider {

    private final Context context;

    public ContentProviderIdFetcher(Context context) {
        this.context = context;
    }

    /**
     * 判断是否支持该方式获取设备的匿名标识
     *
     * @return 是否使用该方式
     */
    @Override
    public boolean isSupported() {
        String propertyValue = DeviceChecker.getSystemProperty(StringDecoder.decode(new byte[]{}, 167),
                StringDecoder.decode(new byte[]{}, 129));
        return propertyValue.equals(StringDecoder.decode(new byte[]{}, 197));
    }

    @Override
    public void fetchId(IdCallback callback) {
        // With a null context or callback, it returns without invoking any callback.
        if (context == null || callback == null) {
            return;
        }
        Uri uri = Uri.parse(TextDecoder.decode(new byte[]{}, 130));
        // Try-with-resources closes the cursor; a null cursor makes requireNonNull throw, and an
        // empty result or a missing column makes the read throw, so each of these ends in
        // onFailure.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            Objects.requireNonNull(cursor).moveToFirst();
            String id = cursor.getString(cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 181)));
            // A null or empty value counts as failure, so onSuccess only receives a non-empty id.
            if (id == null || id.length() == 0) {
                throw new IdException(TextDecoder.decode(new byte[]{}, 210));
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 66) + id);
            callback.onSuccess(id);
        } catch (Exception e) {
            Logger.log(e);
            callback.onFailure(e);
        }
    }
}
