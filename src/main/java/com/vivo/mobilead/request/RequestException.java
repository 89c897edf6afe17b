/*
 * Checked request failure with an int code. The message is stored both as the exception message
 * and in errorMessage, so getMessage and getErrorMessage return the same text.
 */
package com.vivo.mobilead.request;

/**
 * 请求失败：错误码与错误信息
 */
public class RequestException extends Exception {
    private final int code;
    private final String errorMessage;

    public RequestException(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
