/*
 * Server reply for the channel query: a DataResult plus a message and a success flag, which Marker
 * turns into its result code.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

public class ChannelData extends DataResult {
    private String msg;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
