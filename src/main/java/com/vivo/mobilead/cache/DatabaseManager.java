/*
 * Persists ad records in a local SQLite database by queueing insert, status-update and delete
 * tasks onto one background HandlerThread. Each task borrows the shared connection through
 * getDatabase, which counts references, and returns it through releaseDatabase in a finally block;
 * the connection is opened on the first borrow and closed when the count falls back to zero. init
 * must run before any operation, because without a handler every request is dropped and without a
 * helper no connection can be opened.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class DatabaseManager {
    /**
     * Number of open borrows of the connection. For example, two opens take it 0→1 (connection
     * opened) and 1→2 (same connection reused); two releases take it 2→1 (kept open) and 1→0
     * (closed).
     */
    private AtomicInteger refCount = new AtomicInteger();
    /**
     * Created by init; while it is null, openDatabase returns null and releaseDatabase does
     * nothing.
     */
    private DatabaseHelper dbHelper;

    /**
     * Shared writable connection, non-null only while at least one borrow is outstanding.
     */
    private SQLiteDatabase database;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DatabaseManager instance;
    /**
     * Bound to handlerThread's looper, so posted tasks run one at a time in the order they were
     * posted.
     */
    private Handler handler;
    private HandlerThread handlerThread;


    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            //进一步提高性能，防止多次进入等待同步
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized with releaseDatabase because the public static getDatabase and release wrappers
     * can call it from threads other than the handler thread.
     */
    private synchronized SQLiteDatabase openDatabase() {
        // Returns before touching refCount, so a failed open leaves no borrow for releaseDatabase
        // to undo.
        if (dbHelper == null) {
            LogUtil.debug(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 8), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 81));
            return null;
        }
        // Only the borrow that moves the count from 0 to 1 asks the helper for a connection; later
        // borrows return the one already held.
        if (refCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * 释放数据库引用，引用计数归零时关闭数据库
     */
    private synchronized void releaseDatabase() {
        // Mirrors openDatabase: with no helper no borrow was counted, so the count is left alone.
        if (dbHelper == null) {
            LogUtil.debug(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 118), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 170));
            return;
        }
        // With no connection held, the count is still lowered so that it stays matched with the
        // opens.
        if (database == null) {
            LogUtil.debug(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 150), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 223));
            refCount.decrementAndGet();
            return;
        }
        try {
            // Closes only when the last borrow is returned; clearing the field makes the next open
            // ask the helper again.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses the application context so the helper does not hold on to a shorter-lived context; each
     * call creates and starts a new background thread.
     */
    public synchronized  void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 206));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Runs asynchronously and reports nothing to the caller; the result is only logged on the
     * worker thread.
     */
    public void delete(final AdRecord record) {
        // Before init there is no handler, so the request is dropped silently.
        if (handler == null)
            return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // This return comes before getDatabase, so the finally block's release never runs
                // without a matching open.
                if (null == record)
                    return;
                String TAG = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 122);
                try {
                    LogUtil.info(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 97) + record.getName()
                            + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 250) + record.getAdId()
                            + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 104) + record.getRowId()
                            + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 215) + record.getStatus());

                    // Borrows the shared connection; the finally block below returns it even if
                    // the delete throws.
                    SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseManager.this);
                    ContentValues values = new ContentValues();
                    values.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 187), 2);
                    // The row id is appended directly to the where clause, and no selection
                    // arguments are passed to delete.
                    String whereClause = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 155)+record.getRowId();
                    final int ret = db.delete(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 30), whereClause, null);
                    // delete returns the number of rows removed, so the logged flag is true when
                    // at least one row matched the id.
                    LogUtil.info(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 230), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 152) + record.getRowId() + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 189) + (ret > 0));
                } catch (Exception e) {
                    LogUtil.error(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 4), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 67) + e);
                } finally {
                    //关闭数据库
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * Like delete, the work is queued on the handler thread and any failure is only logged.
     */
    public void insert(final AdRecord record) {
        if (handler == null)
            return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String log = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 122)+System.currentTimeMillis();
                LogUtil.debug(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 110), log);

                // The start timestamp is logged even for a null record; the record check comes
                // before any borrow, so there is nothing to release.
                if (null == record)
                    return;

                String TAG = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 48);

                try {
                    LogUtil.debug(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 58) + record.getName()
                            + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 14) + record.getAdId()
                            + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 55) + record.getDetail());

                    SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseManager.this);
                    // The static wrapper reaches the private toContentValues from inside the
                    // anonymous task.
                    ContentValues values = DatabaseManager.buildContentValues(DatabaseManager.this, record);
                    long ret = db.insert(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 19), null, values);
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that
                    // value is stored on the record through setDuration.
                    record.setDuration(ret);

                    String doStr = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 215)+System.currentTimeMillis();
                    LogUtil.debug(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 135), doStr);
                } catch (Exception e) {
                    LogUtil.error(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 3), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 209) + e);
                } finally {
                    // Balances the getDatabase call above on both the success and the exception
                    // path.
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * Every call that gets a connection must be paired with release, otherwise the count never
     * reaches zero and the connection stays open.
     */
    public static SQLiteDatabase getDatabase(DatabaseManager dbManager) {
        return dbManager.openDatabase();
    }

    /**
     * Public entry to releaseDatabase, to pair with getDatabase.
     */
    public static void release(DatabaseManager dbManager) {
        dbManager.releaseDatabase();
    }

    /**
     * Public entry to the private toContentValues.
     */
    public static ContentValues buildContentValues(DatabaseManager dbManager, AdRecord record) {
        return dbManager.toContentValues(record);
    }

    /**
     * Maps the record's fields onto column values for insert; the row id is not included, so the
     * database assigns it.
     */
    private ContentValues toContentValues(AdRecord record) {
        ContentValues values = new ContentValues();
        values.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 117), record.getName());
        values.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 6), record.getType());
        values.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 200), record.getCreateTime());
        values.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 77), record.getStatus());
        values.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 150), record.getAdId());
        values.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 45), record.getExtra());
        values.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 21), record.getContent());
        values.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 73), record.getLevel());
        values.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 112), record.getRetryCount());
        // The detail value is added only when it is non-empty, so a null or empty detail leaves
        // that column to its default.
        if (!TextUtils.isEmpty(record.getDetail())) {
            values.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 200), record.getDetail());
        }
        return values;
    }


    /**
     * Changes only the status column of the row whose id matches the record; every other field is
     * left as stored.
     */
    public void update(final AdRecord record) {
        if (handler == null)
            return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (null == record)
                    return;

                String TAG = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 160);

                try {
                    LogUtil.info(TAG, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 253) + record.getName()
                            + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 82) + record.getAdId()
                            + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 98) + record.getRowId()
                            + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 107) + record.getStatus());

                    SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseManager.this);
                    ContentValues values = new ContentValues();
                    // The only value written, so the record's other fields are ignored here.
                    values.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 155), record.getStatus());
                    String whereClause = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 0)+record.getRowId();
                    final int ret = db.update(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 85), values, whereClause, null);
                    LogUtil.info(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 157), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 220) + record.getRowId() + u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 223) + (ret > 0));
                } catch (Exception e) {
                    LogUtil.error(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 118), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 133) + e);
                } finally {
                    // Returns the borrowed connection even when update throws, keeping the count
                    // matched with the open above.
                    releaseDatabase();
                }
            }
        });
    }


}
