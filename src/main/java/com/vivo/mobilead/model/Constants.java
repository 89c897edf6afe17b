/*
 * Single-object request endpoint, read from a system property when the class loads, with a local
 * default.
 */
package com.vivo.mobilead.model;

/**
 * 单对象请求的服务地址（设置 vivo.ad.click.url 指向本机的服务）
 */
public class Constants {
    public static String ClickInfo = System.getProperty("vivo.ad.click.url", "http://127.0.0.1:8702/clickInfo");
}
