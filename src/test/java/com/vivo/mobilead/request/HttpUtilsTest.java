/*
 * Checks three request helpers. HttpUtils.fillMacros substitutes macros in a tracking URL,
 * AdRecord.replacePlaceholders swaps map keys in a text for their values, and DigestUtil.digestHex
 * fails with NoSuchAlgorithmException.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.cache.AdRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import textguard.decode.support.cipher.runtime.StringDecoder;
import textguard.decode.support.cipher.runtime.TextDecoder;

/** The tracking macros are hidden strings: the URLs hold the same string-table entries. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void trackingUrlMacrosAreFilled() {
        String url = "http://127.0.0.1/track?t=" + StringDecoder.decode(new byte[]{}, 9) + "&c=" + TextDecoder.decode(new byte[]{}, 231)
                + "&x=" + StringDecoder.decode(new byte[]{}, 132) + StringDecoder.decode(new byte[]{}, 127);
        // Only two macros change. Entry 9 becomes the first argument, 1234L, and entry 132 becomes
        // the fourth argument, 5.5f, written as "5.5". Entry 231 and the trailing entry 127 are
        // left as they were.
        String filled = HttpUtils.fillMacros(url, 1234L, 0, 0f, 5.5f, 0f, 0f, 0f, 0f, 0f, 0f, null, 1, null, null, null, null, null);
        assertEquals("http://127.0.0.1/track?t=1234&c=" + TextDecoder.decode(new byte[]{}, 231) + "&x=5.5"
                + StringDecoder.decode(new byte[]{}, 127), filled);
    }

    @Test
    public void recordPlaceholdersAreReplaced() {
        assertEquals("click id=42", AdRecord.replacePlaceholders("click id=__ID__", Collections.singletonMap("__ID__", "42")));
        // An empty replacement value leaves the placeholder in the text instead of deleting it.
        assertEquals("click id=__ID__", AdRecord.replacePlaceholders("click id=__ID__", Collections.singletonMap("__ID__", "")));
    }

    @Test(expected = NoSuchAlgorithmException.class)
    public void hexDigestStopsAtItsHiddenAlgorithm() throws Exception {
        DigestUtil.digestHex("text");
    }
}
