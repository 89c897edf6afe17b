/*
 * Starts an activity in a new task to open a given file, and does nothing for a null file. On API
 * 24 and above it uses a FileProvider content URI with a read grant, and below that a plain file
 * URI.
 */
package app.ads.config.xml.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.config.config.xml.xml.ByteStringDecoder;
import app.config.config.xml.xml.KeyedStringDecoder;

import java.io.File;

public class StringDecoder2 {
    public static void openFile(Context context, File filePath) {
        if (filePath != null) {
            Intent intent;
            Uri uri;
            String type;
            // From Android N, exposing file URIs to other apps can throw FileUriExposedException,
            // hence the content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 41));
                /// 授予临时读取权限
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus a decoded suffix, and it must match a
                // provider in the manifest or getUriForFile throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + KeyedStringDecoder.decode(new byte[]{}, 55), filePath);
                type = ByteStringDecoder.decode(new byte[]{}, 26);

            } else {
                intent = new Intent(KeyedStringDecoder.decode(new byte[]{}, 105));
                uri = Uri.fromFile(filePath);
                type = KeyedStringDecoder.decode(new byte[]{}, 136);

            }
            intent.setDataAndType(uri, type);
            // addFlags keeps the read grant set earlier, and NEW_TASK lets a non-activity context
            // start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
