package com.vivo.mobilead.model.data;

/**
 * 记录所属的广告数据
 */
public class AdModel {
}
