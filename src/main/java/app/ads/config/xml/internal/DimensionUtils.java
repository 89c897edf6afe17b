/*
 * Looks up a dimension resource by name through getIdentifier and returns its pixel size, or 0
 * when no such resource is found.
 */
package app.ads.config.xml.internal;

import android.content.Context;

import app.config.config.xml.xml.StringCodec;
import app.config.config.xml.xml.StringDecoder;

public class DimensionUtils {
    public static int getDimensionPixelSize(Context context) {
        int size = 0;
        int resourceId = context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 35), StringCodec.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 150));
        // getIdentifier returns 0 for a missing resource.
        if (resourceId > 0) {
            size = context.getResources().getDimensionPixelSize(resourceId);
        }
        return size;
    }
}
