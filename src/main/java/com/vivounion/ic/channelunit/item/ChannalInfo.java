package com.vivounion.ic.channelunit.item;

/**
 * A channel read from an APK, or the reason none was read.
 */
public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && channel != null && channel.length() > 0;
    }

    public String getChannel() {
        return channel;
    }
}
