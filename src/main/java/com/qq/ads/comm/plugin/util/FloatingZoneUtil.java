/*
 * Builds the floating-zone card for an ad and picks its colour. The parser and the validity check
 * share one rule: title and description must both be non-empty. Because of that rule, a zone built
 * by the parser always passes isZoneValid. The colour comes from a JSON array read from settings.
 */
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
        // Default colour, returned unchanged when baseAdInfo is null or no array entry holds the
        // key.
        int color = Color.parseColor(StringDecoder.decode(new byte[0], 200));
        if (baseAdInfo != null) {
            String zones = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[0], 44));
            Logger.debug(StringDecoder.decode(new byte[0], 114), StringCipher.decode(new byte[0], 63) + zones);
            // A missing setting falls back to a built-in array text, so there is always JSON to
            // parse.
            if (TextUtils.isEmpty(zones)) {
                zones = StringDecoder.decode(new byte[0], 165);
            }
            // Ads of type 25 use one fixed key; every other ad uses its own colour key.
            String key = baseAdInfo.getAdType() != 25 ? baseAdInfo.getColorKey() : StringCipher.decode(new byte[0], 215);
            try {
                JSONArray zoneArray = new JSONArray(zones);
                // Every entry is scanned and each non-empty match overwrites the previous one, so
                // the last match wins: with key k and entries {k:#FF0000}, {k:#00FF00}, green is
                // returned.
                for (int i = 0; i < zoneArray.length(); i++) {
                    String colorText = zoneArray.getJSONObject(i).optString(key);
                    if (!TextUtils.isEmpty(colorText)) {
                        color = Color.parseColor(colorText);
                    }
                }
            } catch (Exception e) {
                // Bad JSON or an unparsable colour text ends the scan, and the colour set before
                // the failure is kept.
                e.printStackTrace();
            }
        }
        return color;
    }

    public static DpaFloatingZone parseFloatingZone(JSONObject adJson) {
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        dpaFloatingZone.title = adJson.optString(StringDecoder.decode(new byte[0], 204));
        dpaFloatingZone.description = adJson.optString(StringDecoder.decode(new byte[0], 33));
        // Without either a title or a description the ad gets no zone; adJson itself must not be
        // null.
        if (TextUtils.isEmpty(dpaFloatingZone.title) || TextUtils.isEmpty(dpaFloatingZone.description)) {
            return null;
        }
        JSONArray tagArray = adJson.optJSONArray(StringCipher.decode(new byte[0], 131));
        // tags is assigned only for a non-empty array, so an absent or empty array leaves it
        // untouched.
        if (tagArray != null && tagArray.length() > 0) {
            dpaFloatingZone.tags = new String[tagArray.length()];
            for (int i = 0; i < tagArray.length(); i++) {
                dpaFloatingZone.tags[i] = tagArray.optString(i);
            }
        }
        dpaFloatingZone.extraText = adJson.optString(StringDecoder.decode(new byte[0], 218));
        dpaFloatingZone.extraInfo = adJson.optString(StringDecoder.decode(new byte[0], 45));
        dpaFloatingZone.buttonText = adJson.optString(StringDecoder.decode(new byte[0], 79));
        // An empty button text is replaced by one of two defaults, chosen by whether the ad is a
        // download ad.
        if (TextUtils.isEmpty(dpaFloatingZone.buttonText)) {
            dpaFloatingZone.buttonText = AppInfoParser.isDownloadAd(adJson) ? StringCipher.decode(new byte[0], 51) : StringDecoder.decode(new byte[0], 174);
        }
        Logger.debug(StringDecoder.decode(new byte[0], 10), StringCipher.decode(new byte[0], 232) + dpaFloatingZone.toString());
        return dpaFloatingZone;
    }

    public static boolean isZoneValid(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && baseAdInfo.getDpaFloatingZone() != null && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().title) && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().description);
    }
}
