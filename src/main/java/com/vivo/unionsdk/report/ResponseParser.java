/*
 * Converts a JSON response into a DataResult, copying a message string and an integer code only
 * when their decoded keys are present and leaving them unset otherwise. A null object yields null
 * rather than an empty result, and a JSONException from getString or getInt propagates to the
 * caller.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.BaseParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.text.runtime.codec.table.StringDecoder2;
import stringguard.text.runtime.codec.table.AdCallback;

public final class ResponseParser extends BaseParser {
    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        if (json != null) {
            DataResult dataResult = new DataResult();
            if (json.has(AdCallback.decode(new byte[]{}, 15))) {
                dataResult.setMessage(json.getString(StringDecoder2.decode(new byte[]{}, 9)));
            }
            if (json.has(AdCallback.decode(new byte[]{}, 117))) {
                dataResult.setCode(json.getInt(StringDecoder2.decode(new byte[]{}, 124)));
            }
            return dataResult;
        }
        return null;
    }
}
