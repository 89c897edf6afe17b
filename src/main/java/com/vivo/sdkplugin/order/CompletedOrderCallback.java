/*
 * Parses a JSON reply into a plain DataResult that holds only a code and a message.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONObject;

/**
 * Reads the completed-order report's reply: its code and message.
 */
public class CompletedOrderCallback extends BaseParser {
    public final MissOrderReporter reporter;

    public CompletedOrderCallback(MissOrderReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public DataResult parseData(JSONObject json) {
        DataResult result = new DataResult();
        // A missing or non-numeric code becomes -1 and a missing msg becomes an empty string, so
        // callers always get a value.
        result.setCode(json.optInt("code", -1));
        result.setMessage(json.optString("msg"));
        return result;
    }
}
