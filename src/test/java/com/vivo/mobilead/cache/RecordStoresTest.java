/*
 * Tests the SDK's local stores under Robolectric: the ad-record database manager, the key-to-time
 * store, the disk-cache facade and the report payload's JSON form. Before each test, setUp takes
 * the application context and starts the SDK. Both database tests find the database file through
 * the same string-table entry, so they check the file the manager opens. The insert test polls for
 * that file because the open can finish after insert returns.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.mobilead.cache4.CacheManager;
import com.vivo.mobilead.cache5.CacheDatabase;
import com.vivo.mobilead.diskcache.CacheValue;

import org.json.JSONObject;
import com.vivo.mobilead.testutil.AdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import encrypted.strings.strings.decoder.decoder.StringDecoder2;

/** The record tables' SQL is hidden: creating them fails, and the stores work up to that point. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoresTest {
    /**
     * The Robolectric application, fetched again before each test and used to resolve the database
     * path.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Starts the SDK before every test, so each store runs against an initialised SDK.
        AdSdk.start();
    }

    @Test
    public void recordInsertOpensTheDatabaseOnItsThread() throws Exception {
        AdRecord record = new AdRecord("tag", "source");
        DatabaseManager.getInstance().insert(record);
        java.io.File db = context.getDatabasePath(StringDecoder2.decode(new byte[]{}, 126));
        // Polls at most 100 times at 50 ms, about five seconds, because the database file can
        // appear only after insert has returned.
        for (int i = 0; i < 100 && !db.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(db.exists());
        // The file exists, yet the row id is still -1: the record never got a row.
        assertEquals(-1, record.getRowId());
    }

    // A first open that fails (here the file's place is taken by a folder) leaves the next open free to retry.
    @Test
    public void anOpenThatFailedIsTriedAgainNextTime() {
        java.io.File db = context.getDatabasePath(StringDecoder2.decode(new byte[]{}, 126));
        // A directory at the database's path makes the next open fail.
        assertTrue(db.mkdirs());
        DatabaseManager manager = DatabaseManager.getInstance();
        try {
            // The failed open must surface as a RuntimeException; reaching the next line means the
            // folder opened as a database.
            DatabaseManager.getDatabase(manager);
            throw new AssertionError("a folder opened as a database");
        } catch (RuntimeException expected) {
        } finally {
            // Released in finally, so the manager is released even after the failed open.
            DatabaseManager.release(manager);
        }
        assertTrue(db.delete());
        // With the folder gone, the same manager opens successfully, so the earlier failure left
        // nothing that blocks a retry.
        assertNotNull(DatabaseManager.getDatabase(manager));
        DatabaseManager.release(manager);
    }

    @Test
    public void keyStoreRecordsTheFirstTime() {
        CacheDatabase store = new CacheDatabase(context);
        // With no earlier entry, recordTime returns a record stamped with the given time 5, yet
        // find still returns null, so nothing was stored under the key.
        assertEquals(5L, store.recordTime("key", 5L).timestamp);
        assertNull(store.find("key"));
        store.release();
    }

    @Test
    public void diskCacheFacadeWritesReadsAndRemoves() {
        CacheManager.getInstance().put("k", new CacheValue("value", 0));
        assertEquals("value", CacheManager.getInstance().getString("k"));
        assertEquals("value", CacheManager.getInstance().getEntry("k").value);
        // A second entry, with -1 as its second argument, gives clear something other than "k" to
        // drop.
        CacheManager.getInstance().put("old", new CacheValue("gone", -1));
        CacheManager.getInstance().remove("k");
        // After remove, getString yields an empty string rather than null.
        assertEquals("", CacheManager.getInstance().getString("k"));
        CacheManager.getInstance().clear();
        assertNull(CacheManager.getInstance().getEntry("old"));
    }

    @Test
    public void reportPayloadBecomesJson() throws Exception {
        ReportPayload payload = new ReportPayload();
        payload.setType("click");
        payload.setContent("content");
        JSONObject json = payload.toJson();
        // Four keys, though only type and content were set: the payload writes two further fields
        // of its own.
        assertEquals(4, json.length());
        assertTrue(json.toString().contains("\"click\""));
        assertTrue(json.toString().contains("\"content\""));
    }
}
