/*
 * Passes a file to AndroidX FileProvider to get a content URI under the given authority.
 */
package com.vivo.ad.file;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {

    /**
     * The authority must match a provider declared in the manifest, or FileProvider throws
     * IllegalArgumentException.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
