/*
 * Deletes an app's stored files recursively. clearAll wipes the cache, external cache, external
 * data, data and files directories in that order, then each extra path given. Each of these goes
 * through deleteRecursive, which logs every child it visits and carries on when one fails.
 */
package app.ads.config.xml.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.config.config.xml.xml.ByteStringDecoder;
import app.config.config.xml.xml.KeyedStringDecoder;

import java.io.File;

public class AnimatedPage {

    public static void clearFilesDir(Context context) {
        deleteRecursive(context.getFilesDir());
    }

    public static void clearExternalCache(Context context) {
        // The external cache is only cleared when the storage state string equals the decoded
        // value.
        if (Environment.getExternalStorageState().equals(ByteStringDecoder.decode(new byte[]{}, 248)))
            deleteRecursive(context.getExternalCacheDir());
    }

    public static void clearAll(Context context, String... paths) {
        clearCacheDir(context);
        clearExternalCache(context);
        clearExternalDataDir(context);
        clearDataDir(context);
        clearFilesDir(context);
        // With no extra paths this loop does nothing, and relative paths resolve against the
        // process working directory.
        for (String path : paths) {
            clearPath(path);
        }
    }

    public static void clearDataDir(Context context) {
        // The path joins a decoded prefix, the package name and a decoded suffix.
        deleteRecursive(new File(KeyedStringDecoder.decode(new byte[]{}, 108) + context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, 160)));
    }

    /**
     * A null or missing file returns at once, and a non-directory passed here is left in place,
     * since only directories and their contents are removed.
     */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists())
            return;
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                Log.i(KeyedStringDecoder.decode(new byte[]{}, 214), KeyedStringDecoder.decode(new byte[]{}, 238) + child.getPath());
                // Each child is wrapped in its own try so one exception is logged without stopping
                // the loop.
                try {
                    if (child.isDirectory()) {
                        deleteRecursive(child);
                    } else {
                        // The delete result is only logged, so a file that stays also makes the
                        // parent's later delete fail.
                        boolean result = child.delete();
                        Log.i(KeyedStringDecoder.decode(new byte[]{}, 18), ByteStringDecoder.decode(new byte[]{}, 133) + result);
                    }
                } catch (Exception e) {
                    Log.i(ByteStringDecoder.decode(new byte[]{}, 210), ByteStringDecoder.decode(new byte[]{}, 43) + e.toString());
                }
            }
            // Runs after all children are handled, and its result is ignored.
            file.delete();
        }
    }

    public static void clearExternalDataDir(Context context) {
        deleteRecursive(new File(KeyedStringDecoder.decode(new byte[]{}, 51) + context.getPackageName() + KeyedStringDecoder.decode(new byte[]{}, 109)));
    }

    public static void clearCacheDir(Context context) {
        deleteRecursive(context.getCacheDir());
    }

    public static void clearPath(String path) {
        deleteRecursive(new File(path));
    }

}
