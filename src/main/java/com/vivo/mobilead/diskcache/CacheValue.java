/*
 * Input to DiskCache.put, which turns maxAge into an absolute expiry; zero or negative means none.
 */
package com.vivo.mobilead.diskcache;

/**
 * 写入磁盘缓存的值：文本与有效期（毫秒，0为不过期）
 */
public class CacheValue {
    public final String value;
    public final long maxAge;

    public CacheValue(String value, long maxAge) {
        this.value = value;
        this.maxAge = maxAge;
    }
}
