/*
 * IdRegistry calls fetchId only on a provider whose isSupported returned true.
 */
package com.vivo.mobilead.diagnostics;

/**
 * 获取设备匿名标识的一种方式
 */
public interface IdProvider {

    boolean isSupported();

    void fetchId(IdCallback callback);
}
