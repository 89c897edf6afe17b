/*
 * Base reply type holding raw data, a message and an integer code; code is 0 and the others are
 * null until set. Subclasses add fields, and callers cast data to the type they expect.
 */
package com.vivo.unionsdk.net;

public class DataResult {
    private Object data;
    private String message;
    private int code;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
