/*
 * Pulls the JSON array stored under a decoded key out of the server's missed-order reply. It then
 * hands the array's text form to the owning MissOrderReporter, which builds the order list and
 * notifies the game.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protection.strings.runtime.codec.impl.AdCallback;
import protection.strings.runtime.codec.impl.StringDecoder2;

public class MissOrderParser extends BaseParser {
    /**
     * Reporter that receives the array; it is the same instance passed to the QueryCallback
     * created alongside this parser in submitOrderRecord.
     */
    public final MissOrderReporter manager;

    public MissOrderParser(MissOrderReporter manager) {
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray(AdCallback.decode(new byte[]{}, 216));
        if (array == null) {
            LogUtils.error(AdCallback.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 219));
        } else {
            //处理返回数据
            manager.handleOrderResponse(array.toString());
        }
        // Returns null in every case, because the parsed data travels through handleOrderResponse
        // instead of through the return value.
        return null;
    }
}
