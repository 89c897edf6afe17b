/*
 * Keeps string values as one file per key, each file holding an absolute expiry followed by the
 * text. put writes the file and then trim deletes the oldest-modified files until the count and
 * size limits hold; get reads a file back, and getString also applies the expiry. The public
 * methods synchronize on the instance, so one cache serializes its own file access; instances come
 * only from Builder.
 */
package com.vivo.mobilead.diskcache;

import android.content.Context;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文本磁盘缓存：每个键一个文件，超过文件数或总大小时删除最早写入的文件
 */
public class DiskCache {
    private final File directory;
    private final int maxFileCount;
    private final long maxSize;

    private DiskCache(File directory, int maxFileCount, long maxSize) {
        this.directory = directory;
        this.maxFileCount = maxFileCount;
        this.maxSize = maxSize;
        directory.mkdirs();
    }

    private File fileFor(String key) {
        // Key bytes use the platform default charset, and unpadded Base64 gives ceil(4n/3)
        // characters, so keys up to 191 bytes keep a readable name, while 192 bytes give 256
        // characters and switch to the SHA-256 name.
        String name = Base64.encodeToString(key.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        if (name.length() > 255) {
            name = digestName(key);
        }
        return new File(directory, name);
    }

    private static String digestName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes());
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void put(String key, CacheValue value) {
        long now = System.currentTimeMillis();
        // 系统可能清空缓存目录
        directory.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileFor(key)))) {
            // The expiry is stored as an absolute time: maxAge 60000 written at now 1000 stores
            // 61000, and maxAge 0 or less stores 0 for no expiry.
            out.writeLong(value.maxAge > 0 ? now + value.maxAge : 0);
            // writeUTF fails for text over 65535 encoded bytes; the catch then deletes the
            // half-written file and skips trim.
            out.writeUTF(value.value == null ? "" : value.value);
        } catch (Exception e) {
            fileFor(key).delete();
            return;
        }
        trim();
    }

    public synchronized CacheEntry get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expiresAt = in.readLong();
            // savedAt comes from the file's modification time, not from data in the file; get
            // itself does not check expiry.
            return new CacheEntry(key, in.readUTF(), file.lastModified(), expiresAt);
        } catch (Exception e) {
            // A truncated or unreadable file reads as absent rather than throwing.
            return null;
        }
    }

    /**
     * @param removeExpired 过期的项是否同时删除
     * @return 文本，没有或已过期时为空串
     */
    public synchronized String getString(String key, boolean removeExpired) {
        CacheEntry entry = get(key);
        // Missing, expired and stored empty or null text all give an empty string, so callers
        // cannot tell them apart.
        if (entry == null) {
            return "";
        }
        if (entry.isExpired()) {
            if (removeExpired) {
                remove(key);
            }
            return "";
        }
        return entry.value;
    }

    public synchronized void remove(String key) {
        fileFor(key).delete();
    }

    public synchronized void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Oldest modification first, so the loop below deletes the files written longest ago.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // A limit of zero or less is off. Example: maxFileCount 3 with 5 files deletes the two
        // oldest, and a single file larger than maxSize is deleted too, even the one just written.
        for (int i = 0; i < files.length && ((maxFileCount > 0 && files.length - i > maxFileCount) || (maxSize > 0 && size > maxSize)); i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public static class Builder {
        private File directory;
        private int maxFileCount;
        private long maxSize;

        public Builder(Context context) {
            // Default directory; both limits start at 0, so a cache built without the setters
            // never trims.
            directory = new File(context.getCacheDir(), "disk_cache");
        }

        public Builder setDirectory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public DiskCache build() {
            return new DiskCache(directory, maxFileCount, maxSize);
        }
    }
}
