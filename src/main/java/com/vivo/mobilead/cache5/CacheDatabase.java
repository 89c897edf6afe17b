/*
 * Stores CacheEntry records in a local SQLite database, one row per string key, and serves them
 * through the CacheStore methods. find reads a single row and turns it into an entry with
 * fromCursor. recordTime and save both call find first, then update the row if it exists or insert
 * a new one, converting entries with toValues. save keeps an existing row's timestamp, while
 * recordTime is the method that sets it. The schema is created in onCreate at version 1, onUpgrade
 * does nothing, and release closes the helper.
 */
package com.vivo.mobilead.cache5;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.Preconditions;

import java.util.Objects;

import stringprotect.core.runtime.codec.text.StringDecoder2;
import stringprotect.core.runtime.codec.text.AdCallback;

public class CacheDatabase extends SQLiteOpenHelper implements CacheStore {
    private static final String[] columns = new String[0];

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * The context is checked only after super, because Java requires the super call to be the
     * first statement; version 1 and a null cursor factory are fixed here.
     */
    public CacheDatabase(Context context) {
        super(context, StringDecoder2.decode(new byte[]{}, 168), null, 1);
        Preconditions.checkNotNull(context);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        Objects.requireNonNull(sQLiteDatabase);
        sQLiteDatabase.execSQL(AdCallback.decode(new byte[]{}, 123));
    }

    /**
     * Puts all four fields, so both insert and update always write the whole entry.
     */
    private ContentValues toValues(CacheEntry entry) {
        ContentValues values = new ContentValues();
        values.put(AdCallback.decode(new byte[]{}, 110), entry.key);
        values.put(StringDecoder2.decode(new byte[]{}, 149), entry.count);
        values.put(AdCallback.decode(new byte[]{}, 207), entry.extra);
        values.put(AdCallback.decode(new byte[]{}, 115), entry.timestamp);
        return values;
    }

    /**
     * Columns are looked up by name with getColumnIndexOrThrow, so a missing column throws; inside
     * find that exception is caught and turned into a null result.
     */
    private CacheEntry fromCursor(Cursor cursor) {
        return new CacheEntry(cursor.getString(cursor.getColumnIndexOrThrow(AdCallback.decode(new byte[]{}, 221))), cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 58))), cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 172))), cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 120))));
    }

    @Override
    public CacheEntry find(String key) {
        Objects.requireNonNull(key);
        CacheEntry cacheEntry = null;
        Cursor cursor = null;
        try {
            // The key goes in as a bound selection argument rather than being pasted into the SQL
            // text.
            cursor = getReadableDatabase().query(AdCallback.decode(new byte[]{}, 197), columns, AdCallback.decode(new byte[]{}, 9), new String[]{key}, null, null, null);
            // Only the first matching row is read; any further rows are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                cacheEntry = fromCursor(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
            return cacheEntry;
        } catch (Exception e) {
            String message = StringDecoder2.decode(new byte[]{}, 24) + e.getMessage();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
    }

    @Override
    public CacheEntry recordTime(String param, long lTime) {
        // A null param throws from find before any try block, so it reaches the caller.
        CacheEntry cacheEntry = find(param);
        if (cacheEntry == null) {
            try {
                // Insert a default entry with time lTime
                cacheEntry = new CacheEntry(param, 0L, "", lTime);
                ContentValues values = toValues(cacheEntry);
                getWritableDatabase().insert(
                        StringDecoder2.decode(new byte[]{}, 168),
                        null, values);
            } catch (Exception e) {
                e.getMessage();
            }
            // The entry is returned even if the insert failed.
            return cacheEntry;
        }
        // cacheEntry is non-null: set its time to lTime, update the row and return it
        cacheEntry.timestamp = Long.valueOf(lTime);
        try {
            ContentValues values = toValues(cacheEntry);
            getWritableDatabase().update(
                    StringDecoder2.decode(new byte[]{}, 109),
                    values,
                    AdCallback.decode(new byte[]{}, 133),
                    new String[]{param});
        } catch (Exception e) {
            e.getMessage();
        }
        return cacheEntry;
    }

    @Override
    public void save(String key, CacheEntry entry) {
        Preconditions.checkNotNull(key, entry);
        CacheEntry existing = find(key);
        if (existing != null) {
            // Copies the stored timestamp into the caller's entry. For example, with a stored
            // value of 500 and an incoming value of 900, the row keeps 500 and entry.timestamp
            // becomes 500.
            entry.timestamp = existing.timestamp;
            ContentValues values = toValues(entry);
            // save has no try block, so database exceptions here propagate to the caller.
            getWritableDatabase().update(AdCallback.decode(new byte[]{}, 2), values,
                    AdCallback.decode(new byte[]{}, 243), new String[]{key});
        } else {
            ContentValues values = toValues(entry);
            getWritableDatabase().insert(StringDecoder2.decode(new byte[]{}, 20), null, values);
        }
    }

    @Override
    public void release() {
        // A later find or save opens the database again through getReadableDatabase or
        // getWritableDatabase.
        close();
    }
}
