/*
 * Ad list endpoint, read from a system property when the class loads, with a local default.
 */
package com.vivo.mobilead.model;

/**
 * 广告服务地址（设置 vivo.ad.list.url 指向本机的服务）
 */
public class AdUrls {
    public static String AD_LIST_URL = System.getProperty("vivo.ad.list.url", "http://127.0.0.1:8702/adList");
}
