// Stand-in for the tracking library's config item: company name (a), domain (b.a), signature
// parameter (c.b), parameters (e.a), separator (f), equals sign (g), extra-params key (i).
package com.tencent.ams.a.a.b;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class b {
    public String a;
    public Domain b;
    public Signature c;
    public Params e;
    public String f;
    public String g;
    public String i;

    public static class Domain {
        public String a;
    }

    public static class Signature {
        public String b;
    }

    public static class Params {
        public List<com.tencent.ams.a.a.b.a> a = new ArrayList<>();
    }

    static b from(JSONObject json) {
        b item = new b();
        item.a = json.optString("name");
        item.b = new Domain();
        item.b.a = json.optString("domain");
        if (json.has("signature")) {
            item.c = new Signature();
            item.c.b = json.optString("signature");
        }
        item.e = new Params();
        JSONArray params = json.optJSONArray("params");
        for (int k = 0; params != null && k < params.length(); k++) {
            item.e.a.add(com.tencent.ams.a.a.b.a.from(params.optJSONObject(k)));
        }
        item.f = json.optString("separator", "&");
        item.g = json.optString("equalizer", "=");
        item.i = json.optString("extra");
        return item;
    }
}
