// Stand-in for the tracking library's config: its items (b), read from the config JSON
// {"items":[{"name","domain","signature","separator","equalizer","extra","params":[{"key","name","enabled"}]}]}.
package com.tencent.ams.a.a.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class g {
    public List<b> b = new ArrayList<>();

    public static g parse(String text) throws JSONException {
        g config = new g();
        JSONArray items = new JSONObject(text).optJSONArray("items");
        for (int k = 0; items != null && k < items.length(); k++) {
            config.b.add(com.tencent.ams.a.a.b.b.from(items.getJSONObject(k)));
        }
        return config;
    }
}
