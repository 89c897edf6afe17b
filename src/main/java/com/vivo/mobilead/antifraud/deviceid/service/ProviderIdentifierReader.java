/*
 * Queries a content provider for a device identifier, passing one selection argument, and reads
 * one named column from the first row. A null cursor, a missing column or any thrown error returns
 * an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.service;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import stringvault.core.runtime.codec.impl.StringDecoder2;

public final class ProviderIdentifierReader extends IdProvider {

    private Context context;

    public ProviderIdentifierReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        String id = "";
        try {
            Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 250));
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{StringDecoder2.decode(new byte[]{}, 174)}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 70));
                // getColumnIndex gives -1 for an absent column, which maps to an empty string
                // instead of an exception.
                id = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
            }
            return id;
        } catch (Throwable unused) {
            return "";
        }
    }
}
