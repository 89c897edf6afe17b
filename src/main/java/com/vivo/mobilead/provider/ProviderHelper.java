/*
 * Reads and writes rows through the Android ContentResolver of the stored context, picking a
 * content URI by an integer type code. insertBatch handles codes 6 and 7, and queryValue handles
 * codes 0 to 5; some URIs append the package name and others ignore it. Any other code yields
 * false or null without touching the resolver. Both methods catch exceptions, log them and report
 * failure instead of throwing.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import guard.strings.core.codec.runtime.StringDecoder2;
import guard.strings.core.codec.runtime.AdCallback;

/**
 * 通过ContentProvider读写数据
 */
public class ProviderHelper {
    /**
     * Supplies the ContentResolver for every call; it is not checked, so a null context makes the
     * resolver call throw inside the try, which the methods catch.
     */
    private Context context;

    public ProviderHelper(Context mContext) {
        this.context = mContext;
    }


    /**
     * 批量插入
     */
    public boolean insertBatch(int type, String pkgName, ContentValues[] data) {
        // Stays null for any type other than 6 or 7, which makes the method return false.
        Uri mContent = null;
        switch (type) {
            case 6:
                mContent = Uri.parse(AdCallback.decode(new byte[]{}, 141) + pkgName);
                break;
            case 7:
                mContent = Uri.parse(AdCallback.decode(new byte[]{}, 177) + pkgName);
                break;
            default:
                break;
        }
        if (mContent == null) {
            return false;
        } else {
            try {
                int value = context.getContentResolver().bulkInsert(mContent, data);
                Logger.d(AdCallback.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 62) + value);
                // bulkInsert returns the number of rows inserted, so 0 counts as failure; for
                // example, 3 inserted rows gives true.
                if (value == 0) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 108),
                        AdCallback.decode(new byte[]{}, 244));
                return false;
            }
        }
    }

    /**
     * 查询
     */
    public String queryValue(int type, String pkgName) {
        Uri mContent = null;
        switch (type) {
            case 0:
                mContent = Uri.parse(StringDecoder2.decode(new byte[]{}, 140));
                break;
            case 1:
                mContent = Uri.parse(AdCallback.decode(new byte[]{}, 136) + pkgName);
                break;
            case 2:
                mContent = Uri.parse(StringDecoder2.decode(new byte[]{}, 79) + pkgName);
                break;
            case 3:
                mContent = Uri.parse(StringDecoder2.decode(new byte[]{}, 3));
                break;
            case 4:
                mContent = Uri.parse(StringDecoder2.decode(new byte[]{}, 136) + pkgName);
                break;
            case 5:
                mContent = Uri.parse(StringDecoder2.decode(new byte[]{}, 206));
                break;
            default:
                break;
        }
        if (mContent == null) {
            return null;
        } else {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(mContent, null, null, null, null);
                if (cursor != null) {
                    // Only the first row is read; extra rows are ignored, and an empty cursor
                    // falls through to the final return null.
                    if (cursor.moveToNext()) {
                        // If the column is absent, getColumnIndex gives -1, getString throws, and
                        // the catch below turns that into a null result.
                        return cursor.getString(cursor.getColumnIndex(AdCallback.decode(new byte[]{}, 8)));
                    }
                } else {
                    Logger.d(AdCallback.decode(new byte[]{}, 197),
                            AdCallback.decode(new byte[]{}, 23));
                }
            } catch (Exception e) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 156),
                        StringDecoder2.decode(new byte[]{}, 141));
            } finally {
                // Closing in finally also runs after the early return above, so the cursor is
                // released on both the success and failure paths.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }
}
