/*
 * Methods address CacheEntry rows by their string key; find and recordTime hand back a row.
 */
package com.vivo.mobilead.cache5;

import com.vivo.mobilead.cache.CacheEntry;

/**
 * 按键保存次数与时间的存储
 */
public interface CacheStore {
    CacheEntry find(String key);

    CacheEntry recordTime(String key, long time);

    void save(String key, CacheEntry entry);

    void release();
}
