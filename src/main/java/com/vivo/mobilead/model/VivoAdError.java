/*
 * Internal error holding a message and a code. The constructor takes (msg, code), the opposite
 * order from the unified VivoAdError.
 */
package com.vivo.mobilead.model;

/**
 * 图片加载等内部错误：错误信息与错误码
 */
public class VivoAdError {
    public static final int ERROR_CODE_IMAGE = 40214;

    private final String msg;
    private final int code;

    public VivoAdError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
