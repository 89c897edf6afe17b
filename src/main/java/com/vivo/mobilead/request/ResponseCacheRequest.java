/*
 * Writes an API response body into the disk LRU cache under the request URL and reports how many
 * bytes it had. parseResponse takes the length from the stream's available() and falls back to a
 * header value. It then gives the stream to DiskCacheManager, all while holding a class-wide lock.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import stringguard.runtime.internal.text.codec.StringDecoder2;
import stringguard.runtime.internal.text.codec.AdCallback;
import com.vivo.mobilead.cache3.DiskCacheManager;

public class ResponseCacheRequest extends ApiRequest<ResponseCacheRequest.CacheResult> {

    private String cacheKey;
    /**
     * Static, so parseResponse calls from every instance are serialized, not only calls on the
     * same request.
     */
    private static byte[] lock = new byte[0];

    public ResponseCacheRequest(String url, RequestOptions options) {
        super(1, url, options);
        // The URL is the key, so two requests for the same URL write to the same cache entry.
        cacheKey = url;
    }

    @Override
    public CacheResult parseResponse(final Response2 response) {
        synchronized (lock) {
            final CacheResult result = new CacheResult();

            try {
                if (response != null && response.inputStream != null) {
                    // available() is only an estimate, and an IOException is ignored, leaving
                    // length at 0.
                    result.length = response.inputStream.available();
                }
            } catch (IOException exception) {
            }
            // Fall back to the header value when the stream reports no bytes
            if (result.length == 0) {
                try {
                    if (response != null && response.headers != null && response.headers.containsKey(StringDecoder2.decode(new byte[]{}, 193))) {
                        // A header that is not a number throws NumberFormatException, which the
                        // catch swallows, so length stays 0.
                        String contentLength = response.headers.get(AdCallback.decode(new byte[]{}, 66));
                        if (!TextUtils.isEmpty(contentLength))
                            result.length = Long.parseLong(contentLength);
                    }
                } catch (Exception exception) {

                }
            }

            // The reported length does not depend on whether this cache write works.
            if (response != null && response.inputStream != null)
                DiskCacheManager.getInstance().putToLruCache(cacheKey, response.inputStream);

            return result;
        }
    }


    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class CacheResult {
        public long length;
    }
}
