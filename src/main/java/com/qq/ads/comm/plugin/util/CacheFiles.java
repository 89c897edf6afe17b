/*
 * Builds and locates the directories and files an ad SDK keeps on disk, and creates most
 * directories on demand with mkdirs. One root from getSdkDir sits in the external cache if there
 * is one and in the internal cache if not; it holds the cache, temp, unzip and config folders. A
 * second root from getDataRootDir is a private app directory that holds the plugin and data paths.
 * Cached entries are named by passing a key through hashKey, and a lookup updates the entry's
 * modification time. Small helpers read or write a whole file as a string, and walk a directory
 * tree to delete it or add up its size.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.text.CharsetHolder;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import strings.guard.runtime.codec.impl.AdCallback;
import strings.guard.runtime.codec.impl.StringDecoder2;

public class CacheFiles {
    private static final String TAG = AdCallback.decode(new byte[]{}, 76);

    /**
     * Returns null only when getSdkDir does; the result of mkdirs is ignored, so the folder may
     * still be missing if it could not be created.
     */
    public static File getSdkCacheDir() {
        File file = getSdkDir();
        if (file == null) {
            return null;
        }
        File subDir = new File(file, StringDecoder2.decode(new byte[]{}, 106));
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }

    public static File getAppCacheDir(Context context) {
        // Uses the same child name as getSdkCacheDir, but always under the app's internal cache
        // directory rather than the SDK root.
        File file = new File(context.getApplicationContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 106));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The returned File may point to nothing on disk, so callers must check exists themselves.
     * Null comes back for a null or empty name, a missing cache folder, or any exception, which is
     * logged.
     */
    public static File getCachedFile(String name) {
        try {
            File sdkCacheDir = getSdkCacheDir();
            if (!TextUtils.isEmpty(name) && sdkCacheDir != null) {
                if (sdkCacheDir.exists()) {
                    File file = new File(sdkCacheDir, name);
                    if (file.exists()) {
                        // Each hit stamps the current time, so the timestamp records the last
                        // lookup, not the last write.
                        file.setLastModified(System.currentTimeMillis());
                    }
                    return file;
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, AdCallback.decode(new byte[]{}, 219), e);
        }
        return null;
    }

    /**
     * Works depth first, and only on directories: a plain file passed in directly is left in
     * place.
     */
    public static void deleteRecursively(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
                // This must come after the loop, because File.delete fails on a directory that
                // still has entries.
                file.delete();
            }
        }
    }

    /**
     * Replaces the whole file. Null or empty content writes nothing and leaves any existing file
     * as it was. IOExceptions are swallowed, so the caller gets no sign of failure.
     */
    public static void writeString(File file, String content) {
        if (file != null) {
            if (!TextUtils.isEmpty(content)) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(content.getBytes(CharsetHolder.DEFAULT_CHARSET));
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Adds up file lengths recursively. For example, a 100-byte file plus a subfolder with a
     * 50-byte file gives 150. A null argument, a plain file or an empty folder gives 0.
     */
    public static long getDirSize(File file) {
        if (file != null && file.isDirectory()) {
            long totalSize = 0;
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    totalSize += getDirSize(child);
                } else {
                    totalSize += child.length();
                }
            }
            return totalSize;
        }
        return 0;
    }

    /**
     * Unlike most of its siblings, this only builds the path and never creates the directory.
     */
    public static File getCacheRootDir() {
        return new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 187));
    }

    public static File getContextCacheDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), AdCallback.decode(new byte[]{}, 177));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * An entry counts only when both the content file and its marker exist in the unzip folder. If
     * only the content exists, null comes back and the content stays.
     */
    public static File getValidCachedFile(String key) {
        try {
            File unzipDir = getUnzipDir();
            if (unzipDir != null) {
                String hashKey = hashKey(key);
                if (!TextUtils.isEmpty(hashKey)) {
                    // The marker file must exist next to the content for the entry to count as complete.
                    File markerFile = new File(unzipDir, hashKey + AdCallback.decode(new byte[]{}, 94));
                    File contentFile = new File(unzipDir, hashKey);
                    if (markerFile.exists()) {
                        if (contentFile.exists()) {
                            // Both files are touched together so their timestamps stay in step
                            // while the entry is in use.
                            contentFile.setLastModified(System.currentTimeMillis());
                            markerFile.setLastModified(System.currentTimeMillis());
                            Logger.logFormatted(TAG, StringDecoder2.decode(new byte[]{}, 227), new Object[]{contentFile.getName()});
                            return contentFile;
                        }
                        // A marker with no content is stale. It is removed, so the next lookup for
                        // this key still misses until both files are written again.
                        markerFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, AdCallback.decode(new byte[]{}, 245), e);
        }
        return null;
    }

    /**
     * Context.getExternalCacheDir returns null when shared storage is not available; in that case
     * the internal cache is used.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    /**
     * Sizes the buffer from available() and fills it with one read. Returns null for a null or
     * missing file, or when an IOException occurs. The stream is closed on every path.
     */
    public static String readString(File file) {
        FileInputStream fileInputStream = null;
        if (!(file == null || !file.exists())) {
            try {
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[fileInputStream.available()];
                fileInputStream.read(bytes);
                String content = new String(bytes, CharsetHolder.DEFAULT_CHARSET);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
                return content;
            } catch (IOException e) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeError) {
                    }
                }
            } catch (Throwable throwable) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeError) {
                    }
                }
                // Anything other than an IOException is thrown again to the caller, but only after
                // the stream is closed.
                throw throwable;
            }
        }
        return null;
    }

    /**
     * The result is used directly as a file name by getValidCachedFile and getHashedFile.
     */
    public static String hashKey(String input) {
        return Md5Util.encode(input);
    }

    /**
     * Always returns a File object; when the folder cannot be made, that object names a path that
     * does not exist.
     */
    public static File getSdkDir() {
        File file = new File(getExternalOrInternalCacheDir(), AdCallback.decode(new byte[]{}, 234));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Only builds the path inside the plugin folder; it does not create the file or check that it
     * exists. Returns null when the hash is empty.
     */
    public static File getHashedFile(String key) {
        File pluginDir = getPluginDir();
        if (pluginDir != null) {
            String hashKey = hashKey(key);
            if (!TextUtils.isEmpty(hashKey)) {
                return new File(pluginDir, hashKey);
            }
        }
        return null;
    }

    public static File getAppDataDir() {
        // Context.getDir with mode 0 (MODE_PRIVATE) already creates the directory, so mkdirs on
        // the next line is a second attempt that changes nothing if it exists.
        File file = new File(GDTADManager.getInstance().getAppContext().getDir(AdCallback.decode(new byte[]{}, 231), 0).getAbsolutePath());
        file.mkdirs();
        return file;
    }

    public static File getSubFile(String name) {
        // Builds a fixed child path under getDataFile(name); nothing is created.
        return new File(getDataFile(name).getAbsolutePath() + File.separator + AdCallback.decode(new byte[]{}, 31));
    }

    public static File getPluginDir() {
        File file = new File(getDataRootDir(), AdCallback.decode(new byte[]{}, 161));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getPluginFile(String name) {
        // Joins the name onto getDataSubDir's path using the platform separator, with no creation
        // and no existence check.
        return new File(getDataSubDir() + File.separator + name);
    }

    public static File getTempDir() {
        File sdkDir = getSdkDir();
        if (sdkDir == null) {
            return null;
        }
        File file = new File(sdkDir, AdCallback.decode(new byte[]{}, 141));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDataFile(String name) {
        return new File(getDataRootDir().getAbsolutePath() + File.separator + name);
    }

    public static File getResourceDir() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 227));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDataSubDir() {
        return new File(getDataRootDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 91));
    }

    /**
     * Context.getDir creates this private directory if it is missing. It is the base for the
     * plugin folder, getDataFile and getDataSubDir.
     */
    public static File getDataRootDir() {
        return GDTADManager.getInstance().getAppContext().getDir(StringDecoder2.decode(new byte[]{}, 45), 0);
    }

    public static File getLogDir() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 120));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDownloadDir() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), AdCallback.decode(new byte[]{}, 144));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * getValidCachedFile looks up its marker and content files here.
     */
    public static File getUnzipDir() {
        File sdkDir = getSdkDir();
        if (sdkDir == null) {
            return null;
        }
        File file = new File(sdkDir, StringDecoder2.decode(new byte[]{}, 87));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getConfigDir() {
        File sdkDir = getSdkDir();
        if (sdkDir == null) {
            return null;
        }
        File file = new File(sdkDir, StringDecoder2.decode(new byte[]{}, 112));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
