/*
 * Builds a request signature. Parameters are filtered and joined in sorted key order into one
 * string. That string is extended with a decoded separator and the MD5 of a second value, then
 * hashed again with MD5. filterParams feeds buildQuery, and md5 serves both the inner and the
 * outer hash.
 */
package app.agreement.net.params.sign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.agreement.common.util.text.codec.StringDecoder;
import app.agreement.common.util.text.codec.StringDecoder2;

public class SignUtil {

    /**
     * Returns a new map and never changes the input; null or empty input gives an empty map.
     */
    public static Map<String, String> filterParams(Map<String, String> paramsMap) {
        Map<String, String> resultMap = new HashMap<>();
        if (paramsMap == null || paramsMap.size() <= 0) {
            return resultMap;
        }
        for (String key : paramsMap.keySet()) {
            String value = paramsMap.get(key);
            // Entries with null or empty values are dropped, as are two keys matched
            // case-insensitively against decoded names.
            if (value == null || value.equals("")
                    || key.equalsIgnoreCase(StringDecoder.configName(new byte[]{}, 0x8E))
                    || key.equalsIgnoreCase(StringDecoder.configName(new byte[]{}, 0xEC))) {
                continue;
            }
            resultMap.put(key, value);
        }
        return resultMap;
    }

    // Signature: md5 of the sorted query string followed by the md5 of the given value
    public static String sign(Map<String, String> requestParams, String utdid) {
        Map<String, String> params = filterParams(requestParams);
        String query_string = buildQuery(params, true, false);
        // If utdid is null, md5 returns null and string concatenation appends the text null.
        query_string += StringDecoder.configName(new byte[]{}, 0xA3) + md5(utdid);
        return md5(query_string);
    }

    public static String buildQuery(Map<String, String> params, boolean isSort, boolean isEncode) {
        String query_string = "";
        List<String> keys = new ArrayList<>(params.keySet());

        if (isSort) {
            // Sorting by natural String order makes the result independent of map iteration order,
            // so the same parameters produce the same string.
            Collections.sort(keys);
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String val = params.get(key);

            if (isEncode) try {
                val = URLEncoder.encode(val, StringDecoder.configName(new byte[]{}, 0x46));
            } catch (UnsupportedEncodingException e) {
            }
            // The last pair gets no trailing decoded delimiter while every earlier pair gets one;
            // an empty map yields an empty string.
            if (keys.size() - 1 == i) {
                query_string += (key + StringDecoder2.configName(new byte[]{0x34,0x77,0x3D,0x3D,0x0A}, 0xDE) + val);
            } else {
                query_string += (key + StringDecoder2.configName(new byte[]{0x62,0x67,0x3D,0x3D,0x0A}, 0x53) + val + StringDecoder.configName(new byte[]{}, 0xA2));
            }
        }
        return query_string;
    }



    /**
     * Returns null for null input, and the input itself if the digest or charset lookup fails.
     */
    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder2.configName(new byte[]{}, 0x0C));
            digest.reset();
            digest.update(s.getBytes(StringDecoder.configName(new byte[]{}, 0x7E)));
            byte[] md5Bytes = digest.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking turns the signed byte into 0–255; for example -1 becomes 255 and prints
                // as ff.
                int val = ((int) md5Bytes[i]) & 0xff;
                // Values below 16 give a single hex character, for example 10 gives a, so a
                // decoded prefix is appended first.
                if (Integer.toHexString(val).length() == 1) {
                    hexValue.append(StringDecoder.configName(new byte[]{}, 0x54));
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();

        } catch (NoSuchAlgorithmException e) {
            return s;
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
