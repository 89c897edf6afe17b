/*
 * Checks that JsonUtils getters return the stored value, or the given default when the key is
 * missing.
 */
package app.ads.config.xml.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void readsValuesAndFallsBackOnMissingOrWrongType() throws Exception {
        JSONObject json = new JSONObject("{\"name\":\"banner\",\"count\":3,\"bad\":\"x\"}");
        assertEquals("banner", JsonUtils.getString(json, "name", "def"));
        assertEquals("def", JsonUtils.getString(json, "missing", "def"));
        assertEquals(3, JsonUtils.getInt(json, "count", -1));
        // A value that is not a number, "x", also gives the default instead of throwing.
        assertEquals(-1, JsonUtils.getInt(json, "bad", -1));
        assertEquals(-1, JsonUtils.getInt(json, "missing", -1));
    }
}
