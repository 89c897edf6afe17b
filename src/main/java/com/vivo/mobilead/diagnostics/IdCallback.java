/*
 * IdRegistry.requestId reports to it through onSuccess or, when no provider applies, onFailure.
 */
package com.vivo.mobilead.diagnostics;

/**
 * 匿名标识的获取结果
 */
public interface IdCallback {

    void onSuccess(String id);

    void onFailure(Exception e);
}
