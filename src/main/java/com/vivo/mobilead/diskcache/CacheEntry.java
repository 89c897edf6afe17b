/*
 * Immutable snapshot of one cached file; isExpired is true only for a positive expiresAt in the
 * past, so expiresAt 0 never expires.
 */
package com.vivo.mobilead.diskcache;

/**
 * 磁盘缓存中的一项：键、文本、写入时间与过期时间（0为不过期）
 */
public class CacheEntry {
    public final String key;
    public final String value;
    public final long savedAt;
    public final long expiresAt;

    public CacheEntry(String key, String value, long savedAt, long expiresAt) {
        this.key = key;
        this.value = value;
        this.savedAt = savedAt;
        this.expiresAt = expiresAt;
    }

    public boolean isExpired() {
        return expiresAt > 0 && System.currentTimeMillis() > expiresAt;
    }
}
