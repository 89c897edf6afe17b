/*
 * Turns a JSON response holding a single object into an AdResponse. parseData logs the whole JSON,
 * reads and logs a status code and message, and throws a RequestException for any code other than
 * 1. On success, it reads a nested object and passes it to AdManager's parseAdResponse, which
 * builds the result.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.internal.text.codec.StringDecoder2;
import stringguard.runtime.internal.text.codec.AdCallback;

public class ObjectResponseParser extends JsonResponseParser {
    @Override
    public Object parseData(JSONObject jo) throws RequestException, JSONException {
        // Stays null when the input is null, so a direct call with null returns null instead of
        // throwing.
        AdResponse adResponse = null;
        if (jo != null) {
            String jsonContent = AdCallback.decode(new byte[]{}, 138) + jo;
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 158), jsonContent);

            int code = JsonParserUtil.getInt(AdCallback.decode(new byte[]{}, 16), jo);
            String message = JsonParserUtil.getString(AdCallback.decode(new byte[]{}, 193), jo);
            String rspcode_msg = AdCallback.decode(new byte[]{}, 44) + code + StringDecoder2.decode(new byte[]{}, 175) + message;
            LogUtil.log(AdCallback.decode(new byte[]{}, 239), rspcode_msg);

            // Error handling matches ArrayResponseParser, but with no per-type side effect.
            if (code != 1) {
                throw new RequestException(ErrorMessages.parseCodeBase(code), ErrorMessages.getMessageOrDefault(code, message));
            }

            JSONObject data = JsonParserUtil.getObject(AdCallback.decode(new byte[]{}, 48), jo);

            // A missing nested object is only logged, not rejected; null still goes on to
            // parseAdResponse.
            if (data == null) {
                LogUtil.log(StringDecoder2.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 247));
            } else {
                LogUtil.log(AdCallback.decode(new byte[]{}, 0), AdCallback.decode(new byte[]{}, 15));
            }
            adResponse = AdManager.getInstance().parseAdResponse(data);
        }
        return adResponse;
    }
}
