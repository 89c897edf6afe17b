/*
 * Base for the plugin tests. Before each test it starts a new loopback server and points the
 * report URL system property at it; after each test it clears the property and closes the server.
 * Subclasses write remote settings into the "gdt_sm" preferences with setting() and read results
 * in arrival order with awaitRequest and awaitEvent. Both of those consume the requests they skip.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.net.Uri;

import com.vivo.mobilead.testutil.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Points the plugin's reports at a loopback server and writes its remote settings. */
public abstract class PluginTestBase {
    /**
     * Each test gets a new server; every report and fetch in the subclasses is read back from it.
     */
    protected LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
        // Reports go to this server's /report path, which awaitEvent filters on.
        System.setProperty("gdt.report.url", server.url("/report"));
    }

    @After
    public void stopServer() {
        // The property is cleared so the next test's startServer sets it for that test's own
        // server.
        System.clearProperty("gdt.report.url");
        server.close();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setting(String key, String value) {
        // commit writes synchronously, so the value is stored before the code under test runs.
        context().getSharedPreferences("gdt_sm", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** The next request on the path, skipping others. */
    protected String awaitRequest(String path) throws Exception {
        // Requests are taken in order. Skipped ones are gone for later calls, and the loop fails
        // once nextRequest returns null.
        for (String request; (request = server.nextRequest()) != null; ) {
            if (request.startsWith(path)) {
                return request;
            }
        }
        throw new AssertionError("no request on " + path);
    }

    /** The data of the next report of the event, skipping other reports. */
    protected JSONObject awaitEvent(int id) throws Exception {
        for (String request; (request = server.nextRequest()) != null; ) {
            // A request is only a path and query, so a placeholder scheme and host are put in
            // front so that Uri can parse the query parameters.
            Uri uri = Uri.parse("http://host" + request);
            // A match needs the /report path and an id query parameter equal to the event id. Its
            // data parameter must exist and hold a JSON object.
            if (request.startsWith("/report") && String.valueOf(id).equals(uri.getQueryParameter("id"))) {
                String data = uri.getQueryParameter("data");
                assertNotNull(data);
                return new JSONObject(data);
            }
        }
        throw new AssertionError("event " + id + " not reported");
    }
}
