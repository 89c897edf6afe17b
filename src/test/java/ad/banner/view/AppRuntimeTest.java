/*
 * Checks that an AppRuntime record built by its constructor and then changed by update serialises
 * to JSON whose fields can be read back by key.
 */
package ad.banner.view;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.util.text.codec.TextCipher;
import app.core.util.text.codec.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class AppRuntimeTest {

    @Test
    public void adResultRecordWritesItsFieldsAsJson() throws Exception {
        // Constructor values also reach the JSON: "cfg" and "x" are read back below under keys
        // from TextDecoder indexes 11 and 251.
        AppRuntime record = new AppRuntime("cfg", "cached", "3600", "x");
        record.update("ctx", "banner", "http://127.0.0.1/ad", 2);
        JSONObject json = new JSONObject(record.toJson());
        assertEquals(2, json.getInt(TextCipher.decode(new byte[0], 49)));
        assertEquals("banner", json.getString(TextCipher.decode(new byte[0], 206)));
        assertEquals("cfg", json.getString(TextDecoder.decode(new byte[0], 11)));
        assertEquals("x", json.getString(TextDecoder.decode(new byte[0], 251)));
    }
}
