package com.vivo.mobilead.antifraud.report;

// The id server's config: how many one-second waits the id request makes before it is sent.
public final class ServerConfig {
    private final int maxRetries;

    public ServerConfig(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    // The server sends no switch for the base device facts in any answer that the SDK reads: they go along.
    public boolean isAllowed() {
        return true;
    }
}
