/*
 * Checks that AdRequestHelper.ensureAdId gives an AdItem a uuid only for some materials, and that
 * a second call leaves an existing uuid unchanged.
 */
package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestHelperTest {

    @Test
    public void adUuidIsSetForSizedOrRichCreatives() throws Exception {
        AdItem plain = new AdItem(new JSONObject("{\"material\":{\"creatives\":[{\"type\":3}]}}"));
        AdItem sized = new AdItem(new JSONObject("{\"material\":{\"width\":320,\"height\":50}}"));
        AdItem rich = new AdItem(new JSONObject("{\"material\":{\"creatives\":[{\"type\":11}]}}"));
        for (AdItem item : new AdItem[]{plain, sized, rich}) {
            AdRequestHelper.ensureAdId(item);
        }
        // Creative type 3 with no size gets no uuid; a material with width and height, or a
        // creative of type 11, gets a 36-character id, the length of a standard UUID string.
        assertEquals(null, plain.getUuid());
        assertEquals(36, sized.getUuid().length());
        assertEquals(36, rich.getUuid().length());

        // an id once given stays
        String id = sized.getUuid();
        // A second call keeps the same id rather than making a new one.
        AdRequestHelper.ensureAdId(sized);
        assertEquals(id, sized.getUuid());
    }
}
