/*
 * Unpacks a zip stream into a directory and deletes file trees, either at once or on a worker
 * thread. extractZip creates the target directory through mkdirs, then streams each entry into a
 * file made by createFile. It returns false on the first rejected entry name or on any exception,
 * which is logged. deleteAsync hands deleteRecursive to a worker and runs those deletions one at a
 * time under the class lock.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class FileUtils {
    /**
     * Returns true only when the end of the archive is reached. Closing the zip stream in finally
     * also closes the caller's stream, because ZipInputStream closes the stream it wraps.
     */
    public static boolean extractZip(String dirPath, InputStream inputStream) {
        File dir = new File(dirPath);
        OutputStream outputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            if (!dir.exists()) {
                mkdirs(dir);
            }
            // Entry names are concatenated onto this prefix as strings rather than resolved with
            // new File(dir, name).
            String prefix = dir.getAbsolutePath() + u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 86);
            // The ZipInputStream constructor that takes a charset for entry names exists only from
            // API level 24 (N). Older devices use the single-argument form, which decodes names as
            // UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipInputStream = new ZipInputStream(inputStream, Charset.forName(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 50)));
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            // Only the first 4096 of these 20480 bytes are used, since each read below asks for at
            // most 4096.
            byte[] buffer = new byte[20480];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    return true;
                }
                File entryFile = new File(prefix + nextEntry.getName());
                // Entries whose name contains the rejected sequence abort the extraction
                if (nextEntry.getName().contains(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 62))) {
                    return false;
                }
                // Directory entries only create their path. Files do not depend on them, because
                // createFile builds missing parents itself.
                if (nextEntry.isDirectory()) {
                    mkdirs(entryFile);
                    continue;
                }
                try {
                    // An existing file is removed first so that createNewFile starts fresh. A
                    // failure here is ignored, and FileOutputStream truncates the file anyway.
                    if (entryFile.exists()) {
                        entryFile.delete();
                    }
                } catch (Exception ignored) {
                }
                createFile(entryFile);
                outputStream = new FileOutputStream(entryFile);
                while (true) {
                    int read = zipInputStream.read(buffer, 0, 4096);
                    // A zero-length read is retried once before giving up
                    if (read == 0) {
                        read = zipInputStream.read(buffer, 0, 4096);
                    }
                    // A negative count ends this entry, not the archive; the outer loop's
                    // getNextEntry moves on to the next entry.
                    if (read < 0) {
                        break;
                    }
                    // Two zero-length reads in a row count as a stall. The IOException is caught
                    // below, logged, and the method returns false.
                    if (read == 0) {
                        closeQuietly(outputStream);
                        throw new IOException(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 78));
                    }
                    outputStream.write(buffer, 0, read);
                }
                // Each entry's stream is closed before the next entry is read, so at most one
                // output file is open at a time.
                closeQuietly(outputStream);
            }
        } catch (Exception e) {
            LogUtil.error(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 95), e.getMessage());
            return false;
        } finally {
            // Handles exits while an entry's file is still open. The flush and the close are
            // wrapped so they cannot change the result.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception ignored) {
                }
                closeQuietly(outputStream);
            }
            closeQuietly(zipInputStream);
        }
    }

    /**
     * Deletes children before their parent, because File.delete cannot remove a non-empty
     * directory. If listFiles returns null, only the final delete is attempted. Delete failures
     * are not reported.
     */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Builds missing directories top-down by walking up to the first existing ancestor and
     * stacking each missing level, then popping so parents are made before children. For /a/b/c
     * with only /a present, the stack holds c then b, and mkdir runs on b and then c. Returns
     * false if any level failed or an exception was thrown.
     */
    private static boolean mkdirs(File file) {
        try {
            Stack stack = new Stack();
            while (file != null && !file.exists()) {
                stack.push(file);
                file = file.getParentFile();
            }
            // Once one level fails, the remaining levels are not attempted
            boolean success = true;
            while (stack.size() > 0) {
                File dir = (File) stack.pop();
                if (success && dir.mkdir()) {
                    success = true;
                } else {
                    success = false;
                }
            }
            return success;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Swallows every Throwable, Errors included, so cleanup never replaces the caller's outcome.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns at once; the deletion runs later on a worker thread. A null or empty path is ignored
     * there, and failures are only logged.
     */
    public static void deleteAsync(final String path) {
        ThreadUtils.executeOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    // Holding the class lock makes concurrent deleteAsync tasks run their
                    // deletions one after another.
                    synchronized (FileUtils.class) {
                        deleteRecursive(new File(path));
                    }
                } catch (Throwable t) {
                    LogUtil.error(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 60), t.getMessage());
                }
            }
        });
    }

    /**
     * Creates missing parents and then the file. createNewFile is called even when mkdirs fails,
     * so a missing parent shows up as the IOException from createNewFile. Returns false if the
     * file already exists.
     */
    private static boolean createFile(File file) throws IOException {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists() && !mkdirs(parentFile)) {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                throw e;
            }
        }
        return file.createNewFile();
    }
}
