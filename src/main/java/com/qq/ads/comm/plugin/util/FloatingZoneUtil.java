package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.core.decode.impl.StringCipher;
import stringguard.runtime.core.decode.impl.StringDecoder;

public class FloatingZoneUtil {
    public static int getZoneColor(BaseAdInfo baseAdInfo) {
        int parseColor = Color.parseColor(StringDecoder.decode(new byte[0], 200));
        if (baseAdInfo != null) {
            String string = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[0], 44));
            Logger.debug(StringDecoder.decode(new byte[0], 114), StringCipher.decode(new byte[0], 63) + string);
            if (TextUtils.isEmpty(string)) {
                string = StringDecoder.decode(new byte[0], 165);
            }
            String key = baseAdInfo.getAdType() != 25 ? baseAdInfo.getColorKey() : StringCipher.decode(new byte[0], 215);
            try {
                JSONArray jSONArray = new JSONArray(string);
                for (int i = 0; i < jSONArray.length(); i++) {
                    String optString = jSONArray.getJSONObject(i).optString(key);
                    if (!TextUtils.isEmpty(optString)) {
                        parseColor = Color.parseColor(optString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parseColor;
    }

    public static DpaFloatingZone parseFloatingZone(JSONObject jSONObject) {
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        dpaFloatingZone.title = jSONObject.optString(StringDecoder.decode(new byte[0], 204));
        dpaFloatingZone.description = jSONObject.optString(StringDecoder.decode(new byte[0], 33));
        if (TextUtils.isEmpty(dpaFloatingZone.title) || TextUtils.isEmpty(dpaFloatingZone.description)) {
            return null;
        }
        JSONArray optJSONArray = jSONObject.optJSONArray(StringCipher.decode(new byte[0], 131));
        if (optJSONArray != null && optJSONArray.length() > 0) {
            dpaFloatingZone.tags = new String[optJSONArray.length()];
            for (int i = 0; i < optJSONArray.length(); i++) {
                dpaFloatingZone.tags[i] = optJSONArray.optString(i);
            }
        }
        dpaFloatingZone.extraText = jSONObject.optString(StringDecoder.decode(new byte[0], 218));
        dpaFloatingZone.extraInfo = jSONObject.optString(StringDecoder.decode(new byte[0], 45));
        dpaFloatingZone.buttonText = jSONObject.optString(StringDecoder.decode(new byte[0], 79));
        if (TextUtils.isEmpty(dpaFloatingZone.buttonText)) {
            dpaFloatingZone.buttonText = AppInfoParser.isDownloadAd(jSONObject) ? StringCipher.decode(new byte[0], 51) : StringDecoder.decode(new byte[0], 174);
        }
        Logger.debug(StringDecoder.decode(new byte[0], 10), StringCipher.decode(new byte[0], 232) + dpaFloatingZone.toString());
        return dpaFloatingZone;
    }

    public static boolean isZoneValid(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && baseAdInfo.getDpaFloatingZone() != null && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().title) && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().description);
    }
}
