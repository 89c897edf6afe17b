/*
 * encodeQuery joins a map into one string, URL-encoding each non-empty key and value with a
 * decoded charset name and placing decoded separators between them. parseQuery takes the text
 * after the first decoded marker and splits it on a decoded delimiter into key/value pairs. It
 * keeps the pairs in input order in a LinkedHashMap. Parsing gives an empty map when the input is
 * empty or has no query part, and null when a pair is rejected or anything throws.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import textguard.runtime.core.decode.impl.StringDecoder;
import textguard.runtime.core.decode.impl.StringDecoder2;

public final class QueryCodec {
    /**
     * 打包
     */
    public static String encodeQuery(Map<String, String> map) throws UnsupportedEncodingException {
        // Output order follows map.keySet() iteration, which is insertion order for a
        // LinkedHashMap. An empty map yields "".
        List<String> keyList = new ArrayList<String>(map.keySet());
        StringBuilder queryBuilder = new StringBuilder();
        for (int i = 0; i < keyList.size(); ++i) {
            String key = keyList.get(i);
            String val = map.get(key);

            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, 241));
            }
            // A null value is not encoded, since TextUtils.isEmpty is true for null, and
            // StringBuilder then appends the text "null".
            if (!TextUtils.isEmpty(val)) {
                val = URLEncoder.encode(val, StringDecoder2.decode(new byte[]{}, 19));
            }
            // The last entry gets only key, separator and value. Earlier entries use their own
            // decoded separator and end with a further decoded string.
            if (i == (keyList.size() -1)) {
                queryBuilder.append(key);
                queryBuilder.append(StringDecoder2.decode(new byte[]{}, 241));
                queryBuilder.append(val);
            } else {
                queryBuilder.append(key);
                queryBuilder.append(StringDecoder2.decode(new byte[]{}, 232));
                queryBuilder.append(val);
                queryBuilder.append(StringDecoder2.decode(new byte[]{}, 23));
            }
        }
        return queryBuilder.toString();
    }

    /**
     * 解析
     */
    public static Map<String, String> parseQuery(String str) {
        Map<String, String> paramMap = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(str)) {
            return paramMap;
        }
        String queryStr = null;
        // Without the marker, queryStr stays null and the empty map is returned.
        if (str.contains(StringDecoder2.decode(new byte[]{}, 190))) {
            // Limit 2 splits only at the first marker, so later markers stay inside the query
            // part.
            String[] parts = str.split(StringDecoder.decode(new byte[]{}, 210), 2);
            if (parts != null && 2 == parts.length) {
                queryStr = parts[1];
            }
        }
        if (!TextUtils.isEmpty(queryStr)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(queryStr);
                scanner.useDelimiter(StringDecoder.decode(new byte[]{}, 61));
                while (scanner.hasNext()) {
                    String[] pair = scanner.next().split(StringDecoder.decode(new byte[]{}, 30), 2);
                    if (pair.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 166), -1000);
                    }
                    String key = pair[0];
                    // A token without the pair separator is stored with an empty value.
                    String value = (pair.length == 1) ? "" : pair[1];
                    // A repeated key throws, and the catch turns that into a null result, so one
                    // duplicate discards the whole map.
                    if (paramMap.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 60), -1000);
                    }
                    paramMap.put(key, value);
                }
            } catch (Exception ex) {
                Logger.error(StringDecoder.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 83) + ex.getMessage());
                // Any exception, including the SecBoxCipherException thrown above, yields null
                // rather than a partially filled map.
                paramMap = null;
            } finally {
                if (scanner != null) {
                    // Runs on both the normal and the failing path, so the Scanner is always
                    // closed.
                    scanner.close();
                }
            }
        }
        return paramMap;
    }
}
