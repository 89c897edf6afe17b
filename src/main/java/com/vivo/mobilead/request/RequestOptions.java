/*
 * Single callback that receives a request's result as an untyped Object.
 */
package com.vivo.mobilead.request;

/**
 * 请求结果回调
 */
public interface RequestOptions {
    void onResult(Object result);
}
