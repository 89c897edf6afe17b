package com.NorreLia.ActivityHolder.core.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Makes a downloaded file visible to the media library. */
public class FileScanner {
    public static void scan(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
