/*
 * Checks how QueryCodec.parseQuery turns a URL's query into a map. The query separators come from
 * the same hidden strings the parser splits on, so the URLs built here match its format.
 */
package com.vivo.secboxsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import textguard.runtime.core.decode.impl.StringDecoder;
import textguard.runtime.core.decode.impl.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class QueryCodecTest {
    // The separators are hidden strings: the query is built from the same tokens the parser splits on.
    static final String QUERY = StringDecoder2.decode(new byte[]{}, 190) + StringDecoder.decode(new byte[]{}, 210);
    static final String ASSIGN = StringDecoder.decode(new byte[]{}, 30);
    static final String AND = StringDecoder.decode(new byte[]{}, 61);

    @Test
    public void parsesPairsInOrderAndRefusesADuplicateKey() {
        // Pairs keep their order (b, a, c), and a key with no separator maps to an empty value.
        Map<String, String> map = QueryCodec.parseQuery("http://h/p" + QUERY + "b" + ASSIGN + "2" + AND + "a" + ASSIGN + "1" + AND + "c");
        assertEquals("{b=2, a=1, c=}", String.valueOf(map));
        // A repeated key makes the whole parse return null.
        assertNull(QueryCodec.parseQuery("http://h/p" + QUERY + "a" + ASSIGN + "1" + AND + "a" + ASSIGN + "2"));
        // A URL with no query gives an empty map, not null.
        assertTrue(QueryCodec.parseQuery("http://h/p").isEmpty());
    }
}
