/*
 * Reads one identifier string from a content provider whose URI and column name are decoded at
 * runtime; IdentifierReader selects this class as one of its IdProvider choices. The result is the
 * empty string when there is no resolver or no cursor.
 */
package com.vivo.mobilead.antifraud.deviceid.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import protect.strings.strings.cipher.cipher.StringCipher;

public final class ContentProviderIdentifier extends IdProvider {
    private Context context;

    public ContentProviderIdentifier(Context context) {
        this.context = context;
    }

    @Override
    public final String queryIdentifier() {
        Uri uri = Uri.parse(StringCipher.decode(new byte[]{}, 186));
        ContentResolver contentResolver = context.getContentResolver();
        String oaid = "";
        if (contentResolver == null) {
            return "";
        } else {
            // Null projection, selection, arguments and sort order ask for all columns of all
            // rows, but only the first row is read below.
            Cursor oaidCursor = contentResolver.query(
                    uri,
                    null,
                    null,
                    null,
                    null);
            if (oaidCursor != null) {
                try {
                    // The finally block closes the cursor whether getString succeeds or throws.
                    oaidCursor.moveToNext();
                    oaid = oaidCursor.getString(oaidCursor.getColumnIndex(StringCipher.decode(new byte[]{}, 92)));
                } finally {
                    oaidCursor.close();
                }
            }
        }
        return oaid;
    }
}
