package com.vivo.mobilead.model;

/**
 * 跳转后返回媒体的信息，随广告传递
 */
public class BackUrlInfo {
}
