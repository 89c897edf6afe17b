/*
 * Tests the error reports built by CrashReporter. A report is a JSON object in which one field
 * names the app and another holds the payload as Base64 of gzipped JSON. setUp resets the id
 * singleton and sets up the reporter with a fixed option. payloadOf unpacks a report so the tests
 * can check the trace, the media id, the stored id and the trace length limit.
 */
package com.vivo.mobilead.antifraud.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stringcodec.runtime.internal.text.decode.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Before
    public void setUp() throws Exception {
        // Clears the DeviceIdManager2 singleton by reflection, so an id stored by another test
        // does not show up in this one.
        Field instance = DeviceIdManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        VivoAntiFraud.init(RuntimeEnvironment.getApplication(), new VivoAntiFraud.VivoOption("media", "app", "key", false), null);
        // Writes the option that init just set into the reporter's private field, so the report
        // carries this option's app and media.
        Field option = CrashReporter.class.getDeclaredField("option");
        option.setAccessible(true);
        option.set(CrashReporter.getInstance(), VivoAntiFraud.option);
    }

    private static JSONObject payloadOf(Throwable error) throws Exception {
        JSONObject report = new JSONObject(CrashReporter.getInstance().buildErrorReport(error));
        assertEquals("app", report.getString(TextDecoder.decode(new byte[]{}, 220)));
        // Reverses the packing: Base64 decode, then gunzip, then parse as JSON.
        byte[] body = Base64.decode(report.getString(TextDecoder.decode(new byte[]{}, 125)), Base64.DEFAULT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GZIPInputStream(new ByteArrayInputStream(body)).transferTo(out);
        return new JSONObject(out.toString("UTF-8"));
    }

    // The report of an error carries its trace and its causes', with the app, media and the server's stored id.
    @Test
    public void anErrorReportCarriesTheTracesAndTheStoredId() throws Exception {
        DeviceIdManager2.getInstance().store("server-id");
        JSONObject payload = payloadOf(new IllegalStateException("outer", new IOException("inner")));
        String trace = payload.getString("stackTrace");
        assertTrue(trace.contains("outer") && trace.contains("Caused by: java.io.IOException: inner"));
        assertEquals("media", payload.getString("mediaId"));
        assertEquals("server-id", payload.getString("deviceId"));
    }

    // A long trace is cut at 4096 characters.
    @Test
    public void aLongTraceIsCut() throws Exception {
        // A 5000-character message alone is longer than the 4096 limit.
        Throwable error = new RuntimeException("x".repeat(5000));
        assertEquals(4096, payloadOf(error).getString("stackTrace").length());
    }
}
