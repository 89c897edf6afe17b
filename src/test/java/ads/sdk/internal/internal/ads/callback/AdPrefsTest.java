/*
 * Checks that AdPrefs keeps ints and byte arrays in PrefsStore under keys picked by a numeric id,
 * and reads them back by the same id.
 */
package ads.sdk.internal.internal.ads.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.internal.internal.callback.callback.AltStringDecoder;
import ads.internal.internal.callback.callback.StringDecoder2;
import app.ads.config.xml.util.PrefsStore;

/** Each id's put key and get key are two hidden strings; here each side is checked against the store. */
@RunWith(RobolectricTestRunner.class)
public class AdPrefsTest {

    @Test
    public void intAndBytePrefsGoToTheStoreUnderTheirIds() {
        AdPrefs.init(RuntimeEnvironment.getApplication());
        AdPrefs.putIntPref(12, 5);
        assertEquals(5, PrefsStore.getInt(AltStringDecoder.decode(new byte[]{}, 218), 0));
        PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 108), 7);
        assertEquals(7, AdPrefs.getIntPref(12));
        assertEquals(0, AdPrefs.getIntPref(99));

        // Byte prefs are kept as lowercase hex: {1, 0xab} is stored as "01ab", and a stored "0aff"
        // reads back as {0x0a, 0xff}.
        AdPrefs.putStringPref(21, new byte[]{1, (byte) 0xab});
        assertEquals("01ab", PrefsStore.getString(AltStringDecoder.decode(new byte[]{}, 61), ""));
        PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 148), "0aff");
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, AdPrefs.getStringPref(21));
        // Id 99 gives an empty array rather than null here, just as getIntPref(99) gave 0 above.
        assertEquals(0, AdPrefs.getStringPref(99).length);
    }
}
