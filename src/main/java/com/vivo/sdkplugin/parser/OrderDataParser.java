/*
 * Builds a ConfigData from a server reply. It reads a nested object under a decoded key and copies
 * four integer fields and three string fields out of it through JsonUtils.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.ConfigData;
import com.vivo.unionsdk.net.BaseParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import protection.strings.runtime.codec.impl.AdCallback;
import protection.strings.runtime.codec.impl.StringDecoder2;

public class OrderDataParser extends BaseParser {
    @Override
    public DataResult parseData(JSONObject jsonObject) {
        // A ConfigData is returned in every case; when the nested object is missing, it keeps its
        // default field values.
        ConfigData config = new ConfigData();
        JSONObject data = JsonUtils.getJSONObject(jsonObject, StringDecoder2.decode(new byte[]{}, 150));
        if (data != null) {
            // Fields are read through JsonUtils instead of JSONObject getters, so this method
            // declares no JSONException; what a missing key yields depends on JsonUtils.
            config.setMode(JsonUtils.getInt(data, AdCallback.decode(new byte[]{}, 67)));
            config.setTypeName(JsonUtils.getString(data, AdCallback.decode(new byte[]{}, 103)));
            config.setLevel(JsonUtils.getInt(data, AdCallback.decode(new byte[]{}, 55)));
            config.setLevelName(JsonUtils.getString(data, AdCallback.decode(new byte[]{}, 47)));
            config.setModeName(JsonUtils.getString(data, StringDecoder2.decode(new byte[]{}, 19)));
            config.setType(JsonUtils.getInt(data, AdCallback.decode(new byte[]{}, 38)));
            config.setState(JsonUtils.getInt(data, StringDecoder2.decode(new byte[]{}, 44)));
        }
        return config;
    }
}
