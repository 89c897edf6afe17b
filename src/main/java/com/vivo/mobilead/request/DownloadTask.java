/*
 * Same download as DownloadRequest, but the body goes to the secondary disk cache through
 * putSecondary. The null checks and the meaning of the result are unchanged.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.DiskCacheManager;

/**
 * 下载互动动画包：响应体写入二级磁盘缓存（动画从那里按地址取出）
 */
public class DownloadTask extends DownloadRequest {

    public DownloadTask(String url, RequestOptions options) {
        super(url, options);
    }

    @Override
    public Result parseResponse(Response2 response) {
        Result result = new Result();
        result.cached = response != null && response.inputStream != null
                && DiskCacheManager.getInstance().putSecondary(getUrl(), response.inputStream);
        return result;
    }
}
