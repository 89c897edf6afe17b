/*
 * Turns the JSON reply of the channel request into a ChannelData, the DataResult passed back
 * through DataLoader. Three keys fill the message, the data string and the success flag. The flag
 * is unboxed from the Boolean that JsonUtils returns.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.BaseParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public final class ChannelInfoParser extends BaseParser {

    @Override
    public DataResult parseData(JSONObject jsonobject) {
        // A fresh object is built on each call, so no state is shared between replies.
        ChannelData channeldata = new ChannelData();
        channeldata.setMsg(JsonUtils.getString(jsonobject,
                u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 217)));
        channeldata.setData(JsonUtils.getOptString(jsonobject,
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 160)));
        channeldata.setSuccess(JsonUtils.getBoolean(jsonobject,
                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 19)).booleanValue());
        return channeldata;
    }
}
