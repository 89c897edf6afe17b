/*
 * Manages the SQLite database for the cache package. Every constructor ends in the
 * SQLiteOpenHelper constructor with a name and a schema version. onCreate runs one SQL statement
 * built from decoded fragments. onUpgrade and onDowngrade run dropTables and then onCreate again
 * whenever the stored version differs from DB_VERSION. Errors while creating or dropping are
 * logged and not rethrown.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import encrypted.strings.strings.decoder.decoder.StringDecoder2;
import encrypted.strings.strings.decoder.decoder.AdCallback;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = StringDecoder2.decode(new byte[]{}, 126);
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 127);

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which
     * re-runs dropTables and onCreate instead of migrating data.
     */
    private static final int DB_VERSION = 4;

    public DatabaseHelper(Context context) {
        // Taking the application context keeps the helper from holding a short-lived context, and
        // the default decoded name is used.
        this(context.getApplicationContext(), DB_NAME);
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        // A null factory makes SQLiteOpenHelper use its default cursors.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            LogUtil.logError(AdCallback.decode(new byte[]{}, 186), AdCallback.decode(new byte[]{}, 36) + e);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            // Any error from building or running the statement is logged with its message only, so
            // opening the database still succeeds.
            String createSql = buildCreateTableSql(StringDecoder2.decode(new byte[]{}, 249));
            db.execSQL(createSql);
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[]{}, 170) + e.getMessage());
        }
    }

    private String buildCreateTableSql(String tableName) {
        StringBuilder sb = new StringBuilder();
        // The statement text is the exact order of these appends around the given name, so
        // reordering them changes the SQL.
        sb.append(AdCallback.decode(new byte[]{}, 27)).append(tableName).append(AdCallback.decode(new byte[]{}, 194)).append(StringDecoder2.decode(new byte[]{}, 59)).append(StringDecoder2.decode(new byte[]{}, 95)).append(StringDecoder2.decode(new byte[]{}, 220)).append(AdCallback.decode(new byte[]{}, 188)).append(AdCallback.decode(new byte[]{}, 33)).append(AdCallback.decode(new byte[]{}, 36)).append(StringDecoder2.decode(new byte[]{}, 181)).append(AdCallback.decode(new byte[]{}, 44)).append(AdCallback.decode(new byte[]{}, 194));
        sb.append(AdCallback.decode(new byte[]{}, 161)).append(StringDecoder2.decode(new byte[]{}, 108)).append(AdCallback.decode(new byte[]{}, 251)).append(
                AdCallback.decode(new byte[]{}, 33)).append(StringDecoder2.decode(new byte[]{}, 136)).append(AdCallback.decode(new byte[]{}, 211)).append(StringDecoder2.decode(new byte[]{}, 180)).append(AdCallback.decode(new byte[]{}, 135)).append(StringDecoder2.decode(new byte[]{}, 135)).append(AdCallback.decode(new byte[]{}, 202)).append(StringDecoder2.decode(new byte[]{}, 157)).append(AdCallback.decode(new byte[]{}, 211)).append(AdCallback.decode(new byte[]{}, 131));
        return sb.toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this only when the stored version is lower, so with stored
        // version 3 and DB_VERSION 4 it drops and then re-creates.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            String dropSql = buildDropTableSql(StringDecoder2.decode(new byte[]{}, 182));
            db.execSQL(dropSql);
        } catch (Exception e) {
            LogUtil.logError(StringDecoder2.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 119) + e.getMessage());
        }
    }

    private String buildDropTableSql(String tableName) {
        // The name is appended directly after the decoded prefix, with no quoting.
        return AdCallback.decode(new byte[]{}, 115) + tableName;
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces SQLiteOpenHelper's default of throwing on a downgrade, so with
        // stored version 5 and DB_VERSION 4 it drops and re-creates.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }
}
