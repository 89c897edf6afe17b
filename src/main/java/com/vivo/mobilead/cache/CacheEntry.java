/*
 * The fields are public and non-final, so any holder can change a row in place.
 */
package com.vivo.mobilead.cache;

/**
 * 键值表的一行：键、次数、附加信息、时间
 */
public class CacheEntry {
    public String key;
    public long count;
    public String extra;
    public long timestamp;

    public CacheEntry(String key, long count, String extra, long timestamp) {
        this.key = key;
        this.count = count;
        this.extra = extra;
        this.timestamp = timestamp;
    }
}
