/*
 * Maps ad URLs to local cache files, checks and deletes those files, and prunes the download
 * manager's tasks and the cache directory. getCachePath builds a path from the cache directory and
 * encodeName's Base64 form of the URL, and isCacheValid and deleteCache rely on that same naming.
 * trimCache and cleanOldCache share one pattern: they query every download task, cancel and delete
 * the surplus or stale ones, and remember the file names of the tasks they keep. They then sort
 * the cache directory oldest first and delete old files whose paths those kept tasks do not use.
 * Every method swallows exceptions, so failures show only as empty results, -1 or files left in
 * place.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stringprotect.core.internal.text.decode.StringDecoder2;
import stringprotect.core.internal.text.decode.AdCallback;

public class FileCache {

    /**
     * 根据 URL 获取缓存文件在本地的路径
     */
    public static String getCachePath(Context context, String url) {
        // A null context or empty URL yields "" instead of throwing.
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // The internal path is built first so it is the result on Android N and later, and it
        // stays the result below N when the external-storage lookup throws.
        String path = context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 136) + encodeName(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return path;
        }
        try {
            // Below Android N the file lives under the external storage root plus two decoded
            // segments.
            path = Environment.getExternalStorageDirectory().getPath() + AdCallback.decode(new byte[]{}, 227) + AdCallback.decode(new byte[]{}, 124) + encodeName(url);
        } catch (Exception unused) {
        }
        return path;
    }

    /**
     * 判断是否有缓存
     */
    public static boolean isCacheValid(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        File file = new File(getCachePath(context, url));
        // Size is compared in whole kilobytes with an exclusive tolerance of 10: for size 200, a
        // 204800-byte file gives 200 KB and passes, while 210 KB or 190 KB fails. Integer division
        // truncates, so 1023 bytes count as 0 KB.
        long fileSize = file.length() / 1024;
        return file.exists() && fileSize > size - 10 && fileSize < size + 10;
    }

    /**
     * 删除指定缓存
     */
    public static void deleteCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The path comes from AdManager's context, so it matches getCachePath only for that
            // context; the boolean from delete is ignored.
            new File(getCachePath(AdManager.getInstance().getContext(), url)).delete();
        } catch (Exception unused) {
        }
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            new File(path).delete();
        } catch (Exception unused) {
        }
    }

    /**
     * 暂停所有下载
     */
    public static void pauseAllDownloads() {
        try {
            // This all-null query is the same one trimCache and cleanOldCache use to list tasks.
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    // The catch wraps the whole loop, so an exception on one task leaves the
                    // remaining tasks unpaused.
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception unused) {
        }
    }

    public static String encodeName(String str) {
        // This decoded default is returned unchanged when str is null (getBytes throws) or
        // encoding fails.
        String encodedName = AdCallback.decode(new byte[]{}, 194);
        try {
            // NO_WRAP keeps the Base64 output on one line, so the name has no line breaks; the
            // charset name is a decoded string.
            encodedName = new String(Base64.encode(str.getBytes(), Base64.NO_WRAP), StringDecoder2.decode(new byte[]{}, 214));
            // findDownloadId accepts a task hint equal to this result or to this result plus one
            // more decoded suffix.
            encodedName = encodedName + StringDecoder2.decode(new byte[]{}, 93);
        } catch (Exception unused) {
        }
        return encodedName;
    }

    /**
     * 清理缓存
     * 清理规则：控制缓存文件数量，最多保留5个。
     */
    public static void trimCache() {
        try {
            // Names of tasks that survive pruning; the directory pass below never deletes a path
            // in this list.
            List<String> fileNames = new ArrayList<>();

            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    fileNames.add(info.getFileName());
                }

                // Tasks are dropped from the head of the queried order until five remain, each
                // with its file and a companion file with a decoded suffix. For example, with 8
                // tasks the first 3 are cancelled.
                while (list.size() > 5) {
                    DownloadInfo info = list.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder2.decode(new byte[]{}, 75));
                    fileNames.remove(info.getFileName());
                }
            }

            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                File cacheDir;
                // Same directory choice as getCachePath: internal on N and later, external below
                // N, internal again if the external lookup throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cacheDir = new File(context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 104));
                } else {
                    try {
                        cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder2.decode(new byte[]{}, 44) + StringDecoder2.decode(new byte[]{}, 53));
                    } catch (Exception unused) {
                        cacheDir = new File(context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 104));
                    }
                }
                // listFiles returns null when the path is not a readable directory, which the
                // check below handles.
                File[] files = cacheDir.listFiles();

                List<String> objFileNames = new ArrayList<>();
                List<String> gzipFileNames = new ArrayList<>();

                if (files != null && files.length > 0) {
                    // 最早修改的在前：先删除旧文件
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            return Long.compare(a.lastModified(), b.lastModified());
                        }
                    });
                    for (File file : files) {
                        String fileName = file.getPath();
                        if (!TextUtils.isEmpty(fileName)) {
                            // Paths ending with the decoded suffix go to objFileNames and all
                            // others to gzipFileNames.
                            if (fileName.endsWith(StringDecoder2.decode(new byte[]{}, 148))) {
                                objFileNames.add(fileName);
                            } else {
                                gzipFileNames.add(fileName);
                            }
                        }
                    }

                    int num = objFileNames.size();
                    // Each pass takes the oldest entry until five remain, deleting it only if no
                    // kept task uses the stripped path. For example, 8 entries give passes i=1..3
                    // and leave 5. Entries leave the list even when their file is spared.
                    for (int i = 1; objFileNames.size() > 5 && i < num; i++) {
                        // String.replace removes every occurrence of the decoded text, not only a
                        // trailing one.
                        String fullName = objFileNames.remove(0).replace(StringDecoder2.decode(new byte[]{}, 111), "");
                        if (!fileNames.contains(fullName)) {
                            new File(fullName).delete();
                        }
                    }

                    // 从最旧的文件起删除，跳过进行中的下载，删到只剩5个
                    num = gzipFileNames.size();
                    // num falls only on real deletions, so spared files still count. For example,
                    // with 7 files where the oldest belongs to a kept task, index 0 is skipped and
                    // indices 1 and 2 are deleted, which brings num to 5.
                    for (int i = 0; num > 5 && i < gzipFileNames.size(); i++) {
                        String fullName = gzipFileNames.get(i);
                        if (!fileNames.contains(fullName)) {
                            new File(fullName).delete();
                            num--;
                        }
                    }
                }
            }

        } catch (Exception unused) {
        }
    }

    /**
     * 清理缓存：超过两天的下载任务自动删除，并控制缓存文件数量。
     */
    public static void cleanOldCache() {
        try {
            List<String> fileNames = new ArrayList<>();

            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    // 2*24*60*60*1000 is 172,800,000 ms, two days, and fits in an int. Older tasks
                    // are cancelled with their files, and newer ones are kept by name.
                    if (System.currentTimeMillis() - info.getLastMod() > 2 * 24 * 60 * 60 * 1000) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName());
                        deleteFile(info.getFileName() + AdCallback.decode(new byte[]{}, 134));
                    } else {
                        fileNames.add(info.getFileName());
                    }
                }

                // Entries are taken from the head of the queried list, and the loop runs until
                // fileNames holds five or fewer.
                while (fileNames.size() > 5) {
                    DownloadInfo info = list.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + AdCallback.decode(new byte[]{}, 110));
                    fileNames.remove(info.getFileName());
                }
            }

            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                File cacheDir;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The directory choice and the directory pass below follow trimCache step for
                    // step.
                    cacheDir = new File(context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 135));
                } else {
                    try {
                        cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder2.decode(new byte[]{}, 254) + StringDecoder2.decode(new byte[]{}, 92));
                    } catch (Exception unused) {
                        cacheDir = new File(context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 135));
                    }
                }
                File[] files = cacheDir.listFiles();

                List<String> objFileNames = new ArrayList<>();
                List<String> gzipFileNames = new ArrayList<>();

                if (files != null && files.length > 0) {
                    // 最早修改的在前：先删除旧文件
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            return Long.compare(a.lastModified(), b.lastModified());
                        }
                    });
                    for (File file : files) {
                        String fileName = file.getPath();
                        if (!TextUtils.isEmpty(fileName)) {
                            if (fileName.endsWith(StringDecoder2.decode(new byte[]{}, 189))) {
                                objFileNames.add(fileName);
                            } else {
                                gzipFileNames.add(fileName);
                            }
                        }
                    }

                    int num = objFileNames.size();
                    for (int i = 1; objFileNames.size() > 5 && i < num; i++) {
                        String fullName = objFileNames.remove(0).replace(AdCallback.decode(new byte[]{}, 107), "");
                        if (!fileNames.contains(fullName)) {
                            new File(fullName).delete();
                        }
                    }

                    // 从最旧的文件起删除，跳过进行中的下载，删到只剩5个
                    num = gzipFileNames.size();
                    for (int i = 0; num > 5 && i < gzipFileNames.size(); i++) {
                        String fullName = gzipFileNames.get(i);
                        if (!fileNames.contains(fullName)) {
                            new File(fullName).delete();
                            num--;
                        }
                    }
                }
            }

        } catch (Exception unused) {
        }
    }

    /**
     * 查询下载任务的 id
     */
    public static long findDownloadId(String url, String fileName) {
        // -1 means no task was found, whether the URL is empty, nothing matches or the query
        // throws.
        if (TextUtils.isEmpty(url)) {
            return -1L;
        }
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null,
                    new String[]{url}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    // The hint is compared with the encoded fileName, not the URL, in bare or
                    // suffixed form, and the first match in query order wins.
                    if (encodeName(fileName).equals(info.getHint())
                            || (encodeName(fileName) + AdCallback.decode(new byte[]{}, 20)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception unused) {
        }
        return -1;
    }


}
