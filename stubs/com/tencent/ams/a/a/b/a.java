// Stand-in for the tracking library's parameter of one config item: its source key (a),
// the name it takes in the URL (b) and whether it is sent (d).
package com.tencent.ams.a.a.b;

import org.json.JSONObject;

public class a {
    public String a;
    public String b;
    public boolean d;

    static a from(JSONObject json) {
        a param = new a();
        param.a = json.optString("key");
        param.b = json.optString("name");
        param.d = json.optBoolean("enabled", true);
        return param;
    }
}
