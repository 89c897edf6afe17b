/*
 * Template base for JSON parsers: parse rejects a null object with 402123, then hands the object
 * to the subclass's parseData.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.internal.text.codec.StringDecoder2;

public abstract class JsonResponseParser extends BaseParser {

    public Object parse(JSONObject jo) throws RequestException, JSONException {
        if (jo == null) {
            throw new RequestException(402123, StringDecoder2.decode(new byte[]{}, 156));
        }
        return parseData(jo);
    }

    /**
     * Subclasses may assume a non-null object when called through parse.
     */
    public abstract Object parseData(JSONObject jo) throws RequestException, JSONException;
}
