/*
 * Builds and signs request URLs and fills placeholder tokens in them. parseQueryString splits a
 * query into a key/value map, and RequestSigner.sign turns the URL plus that map into a signature.
 * The signature is then stored in a map, appended as a parameter by appendQueryParam, or returned
 * alone. fillMacros substitutes timestamps, touch coordinates, a config value and AdInfo values
 * into decoded tokens. The other static helpers serve the network layer, and every marker, key and
 * charset name comes from StringDecoder or TextDecoder at runtime.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import textguard.decode.support.cipher.runtime.StringDecoder;
import textguard.decode.support.cipher.runtime.TextDecoder;

public class HttpUtils extends BaseRequest {

    // Signs the url's parameters and stores the signature in the given map.
    public static void fetchIntoMap(String url, Map<String, String> stringMap) {
        String signature;
        try {
            // If signing throws, the map is left unchanged and no signature entry is added.
            signature = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 185), url, stringMap);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        String tag = StringDecoder.decode(new byte[]{}, 29);
        try {
            LogUtil.debug(tag, TextDecoder.decode(new byte[]{}, 99) + signature);
            // A plain put, so an existing value under the decoded key is overwritten.
            stringMap.put(TextDecoder.decode(new byte[]{}, 230), signature);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Parses the url's own query with URL-decoding on, signs the url with those parameters, and
     * returns the url with the signature appended through appendQueryParam. If signing or
     * appending throws, the original url is returned unchanged, so callers get a usable string
     * either way.
     */
    public static String fetchRemoteParam(String url) {
        HashMap<String, String> params = parseQueryString(url, true);
        String signature;
        try {
            signature = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 24), url, params);
        } catch (Exception exception) {
            exception.printStackTrace();
            return url;
        }
        String tag = StringDecoder.decode(new byte[]{}, 152);
        try {
            LogUtil.debug(tag, StringDecoder.decode(new byte[]{}, 106) + signature);
            return appendQueryParam(url, TextDecoder.decode(new byte[]{}, 212), signature);
        } catch (Exception exception) {
            exception.printStackTrace();
            return url;
        }
    }

    /**
     * Returns the signature itself rather than a URL. The url's parameters and the iparams string
     * are parsed separately, each with its own decode flag, merged and then signed; if signing
     * throws, an empty string is returned.
     */
    public static String buildRequestUrl(String url, boolean decode, String iparams, boolean decodeIparams) {
        HashMap<String, String> params = parseQueryString(url, decode);
        HashMap<String, String> iparamsMap = parseQueryString(iparams, decodeIparams);
        String signature = "";
        try {
            if (params != null && iparamsMap != null) {
                // putAll lets an iparams value replace a url value with the same key.
                params.putAll(iparamsMap);
            }
            signature = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 91), url, params);
        } catch (Exception exception) {
            exception.printStackTrace();
            return signature;
        }
        String tag = StringDecoder.decode(new byte[]{}, 242);
        try {
            LogUtil.debug(tag, StringDecoder.decode(new byte[]{}, 176) + signature);
            return signature;
        } catch (Exception exception) {
            exception.printStackTrace();
            return signature;
        }
    }

    /**
     * Returns a new map, which is empty for null or empty input. Otherwise it splits the query
     * into pieces and each piece into a key and a value, optionally URL-decoding the value.
     */
    public static HashMap parseQueryString(String queryString, boolean decode) {
        String qs = queryString;
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(queryString)) {
            return map;
        }

        if (queryString.contains(TextDecoder.decode(new byte[]{}, 36))) {
            try {
                // Takes the second piece of the split. If the split yields fewer than two pieces,
                // the index throws and the query becomes empty, which the next check turns into an
                // empty map.
                qs = queryString.split(StringDecoder.decode(new byte[]{}, 248))[1];
            } catch (Exception exception) {
                exception.printStackTrace();
                qs = "";
            }
        }
        // A query lacking the decoded token is logged as an error and gives an empty map.
        if (TextUtils.isEmpty(qs) || !qs.contains(TextDecoder.decode(new byte[]{}, 5))) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 190), TextDecoder.decode(new byte[]{}, 57));
            return map;
        }
        String[] params = qs.split(StringDecoder.decode(new byte[]{}, 193));
        for (String param : params) {
            // Only items[0] and items[1] are read, so any further parts of a piece produced by
            // this split are dropped from the value.
            String[] items = param.split(StringDecoder.decode(new byte[]{}, 57));
            if (items.length > 1) {
                if (TextUtils.isEmpty(items[1])) {
                    items[1] = "";
                }
                String value = items[1];
                // If decoding throws, the raw value is kept because the exception is only printed.
                if (decode) {
                    try {
                        value = URLDecoder.decode(items[1], TextDecoder.decode(new byte[]{}, 186));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // A repeated key keeps the value of its last occurrence.
                map.put(items[0], value);
            } else if (items.length == 1) {
                map.put(items[0], "");
            }
        }

        return map;
    }

    /**
     * Picks one decoded joiner when the url already contains a decoded marker and another
     * otherwise. It then appends param, a separator and the URL-encoded signature, leaving param
     * itself unencoded; a null url throws NullPointerException.
     */
    public static String appendQueryParam(String url, String param, String signature) {
        if (url.contains(TextDecoder.decode(new byte[]{}, 87))) {
            url = url + StringDecoder.decode(new byte[]{}, 140) + param + TextDecoder.decode(new byte[]{}, 149) + urlEncode(signature);
        } else {
            url = url + TextDecoder.decode(new byte[]{}, 162) + param + TextDecoder.decode(new byte[]{}, 15) + urlEncode(signature);
        }

        return url;
    }

    // Replaces the macros found in the url with the given values.
    public static String fillMacros(String url, long reqTime, int downX, float downY, float upX, float upY, float moveX, float mvoeY, float scaleVal, float scaleValY, float extraValue, AdInfo adInfo, int type, String zhengshuCopyLink, String operationUrl, String operationAction, String tanTuZhengShuStr, String downstatus) {
        // Substitutions accumulate on macro, so later steps see the text produced by earlier ones;
        // each step checks for a decoded placeholder before replacing a decoded token.
        String macro = url;
        // These five substitutions run only when type is 2. The first one inserts type itself, so
        // it always writes urlEncode("2"), which is 2.
        if (type == 2) {
            if (url.contains(StringDecoder.decode(new byte[]{}, 20))) {
                macro = url.replace(StringDecoder.decode(new byte[]{}, 53), urlEncode(String.valueOf(type)));
            }

            if (macro.contains(StringDecoder.decode(new byte[]{}, 230))) {
                // The string arguments must be non-null whenever their placeholder is present:
                // urlEncode returns null for null input, and String.replace throws on a null
                // replacement.
                macro = macro.replace(TextDecoder.decode(new byte[]{}, 246), urlEncode(zhengshuCopyLink));
            }

            if (macro.contains(TextDecoder.decode(new byte[]{}, 96))) {
                macro = macro.replace(TextDecoder.decode(new byte[]{}, 89), urlEncode(operationUrl));
            }

            if (macro.contains(StringDecoder.decode(new byte[]{}, 217))) {
                macro = macro.replace(StringDecoder.decode(new byte[]{}, 21), urlEncode(operationAction));
            }

            if (macro.contains(StringDecoder.decode(new byte[]{}, 225))) {
                macro = macro.replace(TextDecoder.decode(new byte[]{}, 126), urlEncode(tanTuZhengShuStr));
            }
        }

        if (macro.contains(TextDecoder.decode(new byte[]{}, 231))) {
            // reqTime goes through String.valueOf before encoding, so 1500 becomes 1500.
            macro = macro.replace(StringDecoder.decode(new byte[]{}, 9), urlEncode(String.valueOf(reqTime)));
        }

        if (macro.contains(StringDecoder.decode(new byte[]{}, 124))) {
            // The config value is inserted without urlEncode, so any encoding it needs must
            // already be in it.
            macro = macro.replace(TextDecoder.decode(new byte[]{}, 62), ConfigManager.getInstance().getMacroValue());
        }

        if (macro.contains(TextDecoder.decode(new byte[]{}, 223))) {
            macro = macro.replace(TextDecoder.decode(new byte[]{}, 150), urlEncode(String.valueOf(downX)));
        }

        if (macro.contains(StringDecoder.decode(new byte[]{}, 35))) {
            // The float values from here on are inserted with String.valueOf and no encoding, so
            // 12.5f appears as 12.5 and 0f as 0.0.
            macro = macro.replace(StringDecoder.decode(new byte[]{}, 207), String.valueOf(upY));
        }

        if (macro.contains(TextDecoder.decode(new byte[]{}, 205))) {
            macro = macro.replace(StringDecoder.decode(new byte[]{}, 139), String.valueOf(moveX));
        }

        if (macro.contains(TextDecoder.decode(new byte[]{}, 10))) {
            macro = macro.replace(StringDecoder.decode(new byte[]{}, 90), String.valueOf(downY));
        }

        if (macro.contains(StringDecoder.decode(new byte[]{}, 127))) {
            macro = macro.replace(StringDecoder.decode(new byte[]{}, 132), String.valueOf(upX));
        }

        if (macro.contains(StringDecoder.decode(new byte[]{}, 144))) {
            macro = macro.replace(StringDecoder.decode(new byte[]{}, 221), String.valueOf(mvoeY));
        }

        if (macro.contains(TextDecoder.decode(new byte[]{}, 240))) {
            macro = macro.replace(StringDecoder.decode(new byte[]{}, 28), String.valueOf(scaleVal));
        }

        if (macro.contains(TextDecoder.decode(new byte[]{}, 109))) {
            macro = macro.replace(StringDecoder.decode(new byte[]{}, 90), String.valueOf(scaleValY));
        }

        if (macro.contains(StringDecoder.decode(new byte[]{}, 197))) {
            macro = macro.replace(TextDecoder.decode(new byte[]{}, 114), String.valueOf(extraValue));
        }

        // AdInfo values are filled only when an AdInfo is given; without one, a single decoded
        // token is filled with the text false.
        if (adInfo != null) {
            if (macro.contains(TextDecoder.decode(new byte[]{}, 102))) {
                macro = macro.replace(StringDecoder.decode(new byte[]{}, 157), String.valueOf(adInfo.getFirstMacroValue()));
            }

            if (macro.contains(TextDecoder.decode(new byte[]{}, 114))) {
                macro = macro.replace(TextDecoder.decode(new byte[]{}, 91), String.valueOf(adInfo.getSecondMacroValue()));
            }

            if (macro.contains(TextDecoder.decode(new byte[]{}, 233))) {
                macro = macro.replace(TextDecoder.decode(new byte[]{}, 133), String.valueOf(adInfo.getThirdMacroValue()));
            }

            if (macro.contains(StringDecoder.decode(new byte[]{}, 192))) {
                macro = macro.replace(TextDecoder.decode(new byte[]{}, 213), String.valueOf(adInfo.getFourthMacroValue()));
            }

            if (macro.contains(TextDecoder.decode(new byte[]{}, 110))) {
                macro = macro.replace(StringDecoder.decode(new byte[]{}, 152), String.valueOf(adInfo.getFifthMacroValue()));
            }
        } else if (macro.contains(StringDecoder.decode(new byte[]{}, 191))) {
            macro = macro.replace(TextDecoder.decode(new byte[]{}, 208), String.valueOf(false));
        }

        // downstatus is inserted unencoded and only when non-empty, so a null or empty value
        // leaves its token in the url.
        if (macro.contains(StringDecoder.decode(new byte[]{}, 25)) && !TextUtils.isEmpty(downstatus)) {
            macro = macro.replace(StringDecoder.decode(new byte[]{}, 141), downstatus);
        }

        return macro;
    }

    /**
     * Returns an empty string for a null or empty map. Otherwise it returns a JSON object holding
     * only entries whose key and value are both non-empty, so a map where every entry is skipped
     * gives {}.
     */
    public static String mapToJson(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        if (map == null || map.size() <= 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        json.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure on any single put discards everything built so far and returns
                        // an empty string.
                        return "";
                    }
                }
            }
            return json.toString();
        } catch (Exception e) {
            return json.toString();
        }
    }

    /**
     * Base64-encodes the default-charset bytes of idStr on one line, since NO_WRAP omits line
     * breaks. On any failure, including a null idStr, the input is returned as given.
     */
    public static String base64Encode(String idStr) {
        try {
            byte[] encode = Base64.encode(idStr.getBytes(), Base64.NO_WRAP);
            return new String(encode, StringDecoder.decode(new byte[]{}, 43));
        } catch (Exception e) {
            LogUtil.error(TextDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 136), e);
            return idStr;
        }
    }

    /**
     * If encoding throws, for example on null input or an unsupported charset name, str is
     * returned unchanged, which is null for null input.
     */
    public static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, StringDecoder.decode(new byte[]{}, 121));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 199), e);
            return str;
        }
    }

    public static String passThrough(String str) {
        return str;
    }

    /**
     * Reads one decoded header and splits its value into fields. The first field whose two trimmed
     * parts have a matching decoded name supplies the result; if the header is missing or nothing
     * matches, currentValue is returned. headers must not be null.
     */
    public static String getFieldValue(Map<String, String> headers, String currentValue) {
        String contentType = headers.get(TextDecoder.decode(new byte[]{}, 168));
        if (contentType != null) {
            String[] fields = contentType.split(StringDecoder.decode(new byte[]{}, 250));
            // Starts at index 1 because the first field is the header's main value, not a
            // name/value pair.
            for (int i = 1; i < fields.length; i++) {
                String[] keyValue = fields[i].trim().split(StringDecoder.decode(new byte[]{}, 226));
                if (keyValue.length == 2 && keyValue[0].equals(TextDecoder.decode(new byte[]{}, 26))) {
                    return keyValue[1];
                }
            }
        }

        return currentValue;
    }

    /**
     * Copies the stream in chunks of up to 8192 bytes until read returns -1, and an empty stream
     * gives an empty array. The stream is not closed here, so the caller still owns it, and an
     * IOException from read propagates.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } finally {
            byteArrayOutputStream.flush();
        }
        if (byteArrayOutputStream.toByteArray() != null) {
            return byteArrayOutputStream.toByteArray();
        }
        return new byte[0];
    }

    /**
     * Keeps only the first value of each header list and skips the null key, such as the
     * status-line entry HttpURLConnection reports under it. A null or empty value list would
     * throw.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    result.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }

        return result;
    }

    /**
     * Creates an SSLContext for a decoded protocol name and installs its socket factory on the
     * connection. Passing null to init selects the default key managers, trust managers and random
     * source. This must run before the connection connects; afterwards setSSLSocketFactory throws,
     * and the final catch leaves the existing factory in place.
     */
    public static void setTlsSocketFactory(HttpsURLConnection httpsURLConnection) {
        try {
            SSLContext instance = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, 18));
            instance.init(null, null, null);
            httpsURLConnection.setSSLSocketFactory(instance.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }
}
