/*
 * Downloads a URL, stores the response body in the disk cache under that URL, and reports whether
 * the store succeeded.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.DiskCacheManager;

import java.util.Map;

/**
 * 下载请求：把响应体写入磁盘缓存
 */
public class DownloadRequest extends ApiRequest<DownloadRequest.Result> {

    public DownloadRequest(String url, RequestOptions options) {
        super(1, url, options);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * cached is false for a null response or a null stream, and the cache is not touched in that
     * case. Otherwise it matches what putEntry returns.
     */
    @Override
    public Result parseResponse(Response2 response) {
        Result result = new Result();
        result.cached = response != null && response.inputStream != null
                && DiskCacheManager.getInstance().putEntry(getUrl(), response.inputStream);
        return result;
    }

    public static class Result {
        public boolean cached;
    }
}
