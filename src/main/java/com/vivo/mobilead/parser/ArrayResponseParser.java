/*
 * Turns a JSON response whose payload is a list into a list of AdItem objects. parseData reads a
 * status code and message from the object and logs them. Any code other than 1 becomes a
 * RequestException, and one code/type pairing also switches off the ExitFloatController first. On
 * success, each element of the response's array is wrapped in a new AdItem. bizType and subType
 * come from the constructor and are only used for that pairing.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.internal.text.codec.StringDecoder2;
import stringguard.runtime.internal.text.codec.AdCallback;

public class ArrayResponseParser extends JsonResponseParser {

    /**
     * Set once in the constructor and only compared with 5 and 43 in the error path.
     */
    private int bizType;
    private int subType;

    public ArrayResponseParser(int bizType, int subType)
    {
        this.bizType=bizType;
        this.subType=subType;
    }

    @Override
    public Object parseData(JSONObject jo) throws RequestException, JSONException {
        if (jo != null) {
            int code = JsonParserUtil.getInt(AdCallback.decode(new byte[]{}, 118), jo);
            String message = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 213), jo);
            String rspinfo = StringDecoder2.decode(new byte[]{}, 235) + code + AdCallback.decode(new byte[]{}, 28) + message;
            LogUtil.log(AdCallback.decode(new byte[]{}, 222), rspinfo);
            // Only a code of 1 counts as success; every other value, including 0 for a missing
            // key, ends in an exception.
            if (code != 1) {
                // This error code disables the exit float for this ad type
                if (code == 20240401 && bizType == 5 && subType == 43) {
                    ExitFloatController.getInstance().setEnabled(false);
                }
                // ErrorMessages builds both the exception code and its text from the server code,
                // and the server message is passed in as well.
                throw new RequestException(ErrorMessages.parseCodeBase(code), ErrorMessages.getMessageOrDefault(code, message));
            }
            JSONArray jsonArray = JsonParserUtil.getJSONArray(AdCallback.decode(new byte[]{}, 135), jo);
            List<AdItem> adListList = new ArrayList<AdItem>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws JSONException for a non-object element, which aborts
                    // the whole parse, so a partly filled list is never returned.
                    AdItem adItem = new AdItem(jsonArray.getJSONObject(i));
                    adListList.add(adItem);
                }
            } else {
                // A missing array is an error, but an empty array returns an empty list.
                throw new RequestException(402121, AdCallback.decode(new byte[]{}, 47));
            }
            return adListList;
        } else {
            // Through parse() a null object is already rejected with 402123, so this branch only
            // fires when parseData is called directly.
            throw new RequestException(402121, AdCallback.decode(new byte[]{}, 47));
        }
    }

}
