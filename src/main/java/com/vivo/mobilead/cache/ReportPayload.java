/*
 * Collects four report strings through setters and turns them into a JSON object in toJson.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class ReportPayload {
    private String type;
    private String content;
    /**
     * extra and errorMsg default to empty strings, so they appear in the JSON even when never set.
     * type and content start as null.
     */
    private String extra = "";
    private String errorMsg = "";


    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public JSONObject toJson() {
        // With org.json, putting a null value removes that key, so an unset type or content is
        // missing from the result. Any exception is logged and null is returned, so callers must
        // handle a null result.
        try {
            JSONObject o = new JSONObject();
            o.put(StringDecoder.decode(new byte[]{}, 162), type);
            o.put(StringDecoder.decode(new byte[]{}, 213), content);
            o.put(StringDecoder.decode(new byte[]{}, 104), extra);
            o.put(TextDecoder.decode(new byte[]{}, 79), errorMsg);
            return o;
        } catch (Exception e) {
            String message = TextDecoder.decode(new byte[]{}, 112) + e;
            LogUtil.log(StringDecoder.decode(new byte[]{}, 27), message);
        }
        return null;
    }
}
