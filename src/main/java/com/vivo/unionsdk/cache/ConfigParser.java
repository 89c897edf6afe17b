/*
 * Parses the response body into a flat map of strings for ConfigLoadListener to save. The
 * configuration is a JSON object encoded as a string field inside a nested object. It is parsed a
 * second time, and each top-level entry is copied into a map wrapped in a DataResult.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.net.BaseParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

/** * 配置解析器 */
public class ConfigParser extends BaseParser {

    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        /** * 解析JSON格式配置   */
        String config = json.getJSONObject(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 92)).getString(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 251));
        JSONObject configJson = new JSONObject(config);
        Map configMap = new HashMap();
        Iterator itor = configJson.keys();
        while (itor.hasNext()) {
            String key = (String) itor.next();
            // getString turns non-string values into text, so {"a":"1","b":2} gives a→"1" and
            // b→"2".
            configMap.put(key, configJson.getString(key));
        }
        DataResult dataResult = new DataResult();
        dataResult.setData(configMap);
        return dataResult;
    }

}
