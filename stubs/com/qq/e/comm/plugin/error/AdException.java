// Stand-in for the ad plugin's ad error with its error code.
package com.qq.e.comm.plugin.error;

public class AdException extends Exception {
    private final int errorCode;

    public AdException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
