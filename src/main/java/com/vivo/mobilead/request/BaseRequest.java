package com.vivo.mobilead.request;

/**
 * 网络请求相关类的基类
 */
public class BaseRequest {
}
