/*
 * Builds an API request from the caller's parameters plus common parameters and turns the server's
 * JSON reply into an object. getUrl works out the request address once and caches it: for request
 * type 1 the parameters go into the address, encrypted into a token when isCancelled() is true;
 * for other types they stay in the map, with encrypted fields merged in and the listed plain
 * fields removed. parseResponse decodes the body with a charset taken from a response header,
 * builds a JSONObject and hands it to the parser. getHeaders returns the same map that getUrl
 * edits, so its content depends on whether getUrl has already run.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.parser.JsonResponseParser;
import com.vivo.mobilead.util.CipherHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import encoded.strings.runtime.codec.impl.StringDecoder2;
import encoded.strings.runtime.codec.impl.AdCallback;

public class ConfigRequest extends ApiRequest {
    /**
     * Never null after construction; getUrl adds and removes entries in this map, and getHeaders
     * returns it directly.
     */
    public HashMap<String, String> params;
    private JsonResponseParser parser;
    /**
     * Empty until getUrl's first successful run; after that getUrl returns it without recomputing
     * or re-encrypting.
     */
    private String cachedResult;

    public ConfigRequest(int requestType, String url, HashMap<String, String> params, RequestOptions requestOptions, JsonResponseParser parser){
        super(requestType, url, requestOptions);
        this.params = params;
        this.parser = parser;
        // getUrl tests isCancelled() to decide whether to encrypt, so setting it here turns
        // encryption on by default.
        this.setCancelled(true);
        // A null map is replaced so that fillCommonParams and getUrl always have a map to write
        // into.
        if (this.params == null){
            this.params = new HashMap<String, String>();
        }
        CommonParams.fillCommonParams(this.params);
    }

    @Override
    public Object parseResponse(Response2 response) throws RequestException {
        try {
            byte[] byteArray = new byte[0];
            try {
                // On IOException the body stays an empty array, so parsing goes on with an empty
                // string instead of stopping here.
                byteArray = HttpUtils.readAllBytes(response.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String charset = HttpUtils.getFieldValue(response.headers, AdCallback.decode(new byte[]{}, 147));
            String responseStr = new String(byteArray, charset);
            JSONObject jsonObject;
            try {
                String result = HttpUtils.passThrough(responseStr);
                jsonObject = new JSONObject(result);
                LogUtil.debug(StringDecoder2.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 69) + result);
            }catch (JSONException e){
                LogUtil.error(StringDecoder2.decode(new byte[]{}, 5), AdCallback.decode(new byte[]{}, 14), e);
                throw new RequestException(402120, StringDecoder2.decode(new byte[]{}, 199));
            }catch (Exception e){
                LogUtil.error(AdCallback.decode(new byte[]{}, 117), AdCallback.decode(new byte[]{}, 128), e);
                throw new RequestException(402121,
                        StringDecoder2.decode(new byte[]{-110, 7, -73, 81, -36, 114, -102, 61, -98, 120,
                                -26, 118, -109, 47, -83, 72, -16, 72, -89, 27, -105, 114, -55, 115,
                                -101, 53, -101, 114, -11, 120, -112, 63, -86}, 116));
            }
            if (parser != null){
                // A JSONException thrown by the parser is caught by the outer handler and ends as
                // code 402121; a null parser gives a null result.
                return parser.parse(jsonObject);
            }else {
                return null;
            }
        }catch (UnsupportedEncodingException e){
            LogUtil.error(AdCallback.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 90), e);
        }catch (JSONException e){
            LogUtil.error(AdCallback.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 146), e);
        }
        // Reached only after an outer catch has logged, so encoding and parser errors both end
        // with code 402121.
        throw new RequestException(402121, StringDecoder2.decode(new byte[]{}, 57));
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }

    @Override
    public String getUrl() {
        // isEmpty treats null and "" alike, so the body runs on the first call and again whenever
        // an earlier run left no address.
        if (TextUtils.isEmpty(cachedResult)) {
            // Stays true unless an encryption step throws, including when isCancelled() is false
            // and nothing is encrypted.
            boolean encryptRes = true;
            CipherHelper cipherHelper = CipherHelper.getInstance();
            String url = super.getUrl();
            if (getRequestType() == 1) {
                // 类型 1：将参数拼入地址
                String urlWithParams = CommonParams.replaceParams(url, params);
                String travelToken = "";
                if (isCancelled()) {
                    // 需要加密
                    try {
                        // Any Throwable here falls back to the plain address with the parameters
                        // filled in.
                        travelToken = cipherHelper.encrypt(urlWithParams, cipherHelper.getKey());
                    } catch (Throwable e) {
                        // 出现问题 使用原文
                        encryptRes = false;
                        String msg = AdCallback.decode(new byte[]{}, 93) + e.getMessage();
                        VOpenLog.w(StringDecoder2.decode(new byte[]{}, 182), msg);
                    }
                }
                if (isCancelled() && encryptRes) {
                    // 需要加密，并且加密成功
                    String accessUrl = HttpUtils.buildRequestUrl(urlWithParams, false, travelToken, false);
                    // With encryption, the token is the value passed on; otherwise the plain
                    // address with parameters is.
                    cachedResult = HttpUtils.appendQueryParam(travelToken, AdCallback.decode(new byte[]{}, 170), accessUrl);
                } else {
                    String accessUrl = HttpUtils.buildRequestUrl(urlWithParams, true, "", false);
                    cachedResult = HttpUtils.appendQueryParam(urlWithParams, StringDecoder2.decode(new byte[]{}, 130), accessUrl);
                }
                String msg = StringDecoder2.decode(new byte[]{}, 45) + cachedResult;
                LogUtil.debug(StringDecoder2.decode(new byte[]{}, 27), msg);
            } else {
                // Other request types keep the base address and carry their parameters in the map.
                cachedResult = url;
                if (isCancelled()) {
                    try {
                        byte[] key = cipherHelper.getKey();
                        // Only the entries that filterParams keeps are encrypted; the results
                        // overwrite any keys already in params.
                        Map<String, String> tinyDarkMagic = cipherHelper.encryptParams(CommonParams.filterParams(params, CommonParams.getEmptyArray()), key);
                        if (tinyDarkMagic != null && tinyDarkMagic.size() > 0) {
                            params.putAll(tinyDarkMagic);
                        }
                    } catch (Throwable e) {
                        // 出现问题 使用原文
                        encryptRes = false;
                        ErrorReporter.getInstance().report(e);
                        String msg = StringDecoder2.decode(new byte[]{}, 197) + e.getMessage();
                        VOpenLog.w(StringDecoder2.decode(new byte[]{}, 119), msg);
                    }
                }
                // Runs before the removal below, so it sees both the plain and the encrypted
                // fields.
                HttpUtils.fetchIntoMap(cachedResult, params);

                // The plain fields are dropped only after encryption succeeded; on failure they
                // stay so the request still carries them.
                if (isCancelled() && encryptRes) {
                    String[] emptyArray = CommonParams.getEmptyArray();
                    for (String item : emptyArray) {
                        params.remove(item);
                    }
                }
            }
            // Records encryptRes, which is false only when an encryption step threw.
            setRunning(encryptRes);
        }
        return cachedResult;
    }
}
