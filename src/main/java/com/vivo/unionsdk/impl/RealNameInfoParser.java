/*
 * Parser that UnionSdkImpl.queryRealNameInfo hands to DataLoader.load. It turns the response JSON
 * into a RealNameInfo, reading a name and an ID card value by key through JsonUtils.getString.
 */
package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import com.vivo.unionsdk.net.BaseParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class RealNameInfoParser extends BaseParser {
        public final UnionSdkImpl sdk;

        public RealNameInfoParser(UnionSdkImpl sdk) {
            this.sdk = sdk;
        }

        @Override
        public boolean ignorResultCodeCheck() {
            return true;
        }

        @Override
        public DataResult parseData(JSONObject jsonObject) {
            // RealNameInfo is returned directly as the DataResult. Each field holds whatever
            // JsonUtils.getString gives for its key.
            RealNameInfo realNameInfo = new RealNameInfo();
            realNameInfo.setName(JsonUtils.getString(jsonObject, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 35)));
            realNameInfo.setIdCard(JsonUtils.getString(jsonObject, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 76)));
            return realNameInfo;
        }
    }
