package app.plugin.lib.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads a config parameter that holds a JSON array: its items as text, empty when there is none.
 */
public class ParameterUtils {

    public static List<String> getList(Context context, String param) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(param)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(param);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            Logger2.e("ParameterUtils", e.toString());
        }
        return list;
    }
}
