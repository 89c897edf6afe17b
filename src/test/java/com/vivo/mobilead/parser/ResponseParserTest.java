/*
 * Tests the JSON reply parsers. A reply is built from string-table keys: the code key and the data
 * key differ between the array parser and the object parser, while both share the message key. The
 * array parser turns an ad list into ad items and fails with the server's code or its own codes.
 * The object parser wraps the data object in a response. A helper turns a failed parse into its
 * error code.
 */
package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.message.ErrorMessages;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stringguard.runtime.internal.text.codec.AdCallback;
import stringguard.runtime.internal.text.codec.StringDecoder2;

/** The reply's keys are hidden strings: the tests build the reply with the same string-table entries. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /**
     * Every reply carries a server message. The data key is added only when data is non-null,
     * which is how the failure replies are built without data.
     */
    private static JSONObject reply(String codeKey, int code, String dataKey, Object data) throws Exception {
        JSONObject reply = new JSONObject().put(codeKey, code).put(StringDecoder2.decode(new byte[]{}, 213), "server message");
        return data == null ? reply : reply.put(dataKey, data);
    }

    /**
     * Returns the code of the RequestException that parse throws. fail throws, so the final return
     * only satisfies the compiler.
     */
    private static int failureCode(JsonResponseParser parser, JSONObject reply) throws Exception {
        try {
            parser.parse(reply);
        } catch (RequestException e) {
            return e.getCode();
        }
        fail("no failure");
        return 0;
    }

    @Test
    public void adListReplyBecomesAdItems() throws Exception {
        JSONArray ads = new JSONArray().put(new JSONObject().put("adId", "a1")).put(new JSONObject().put("adId", "a2"));
        // Code 1 with two ads yields two items, in the order of the array.
        List<AdItem> items = (List<AdItem>) new ArrayResponseParser(5, 1).parse(
                reply(AdCallback.decode(new byte[]{}, 118), 1, AdCallback.decode(new byte[]{}, 135), ads));
        assertEquals(2, items.size());
        assertEquals("a2", items.get(1).getAdId());
    }

    @Test
    public void adListFailuresCarryTheServerCode() throws Exception {
        ArrayResponseParser parser = new ArrayResponseParser(5, 43);
        String codeKey = AdCallback.decode(new byte[]{}, 118);
        // A code other than 1 fails with that same code.
        assertEquals(20240401, failureCode(parser, reply(codeKey, 20240401, null, null)));
        // Code 1 with no data fails with 402121.
        assertEquals(402121, failureCode(parser, reply(codeKey, 1, null, null)));
        // A null reply fails with 402123.
        assertEquals(402123, failureCode(parser, null));
        try {
            parser.parse(reply(codeKey, 2, null, null));
            fail("no failure");
        } catch (RequestException e) {
            // The failure's message is the one ErrorMessages holds for the server's code 2.
            assertEquals(ErrorMessages.getMessage(2), e.getErrorMessage());
        }
    }

    @Test
    public void objectReplyBecomesAdResponse() throws Exception {
        JSONObject data = new JSONObject().put("id", 7);
        AdResponse response = (AdResponse) new ObjectResponseParser().parse(
                reply(AdCallback.decode(new byte[]{}, 16), 1, AdCallback.decode(new byte[]{}, 48), data));
        // The data object reaches the response with its fields intact.
        assertEquals(7, response.getData().getInt("id"));
        // The object parser also fails with the server's code, here 5.
        assertEquals(5, failureCode(new ObjectResponseParser(), reply(AdCallback.decode(new byte[]{}, 16), 5, null, null)));
    }
}
