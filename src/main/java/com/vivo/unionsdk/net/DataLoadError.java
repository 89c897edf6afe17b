/*
 * Failure object given to data-load listeners: only constructor type 0 sets a message, and the
 * code keeps its initial -1.
 */
package com.vivo.unionsdk.net;

import encrypted.strings.runtime.codec.impl.StringDecoder2;

public class DataLoadError {
    private int code = -1;
    private boolean enabled = false;
    private String message;

    public DataLoadError(int type) {
        if (type == 0) {
            this.message = StringDecoder2.decode(new byte[0], 116);
        }
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
