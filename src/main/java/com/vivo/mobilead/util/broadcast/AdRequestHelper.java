/*
 * Creates random identifiers and gives an ad item one when it has none. An item qualifies when its
 * material has a non-zero width or height, or when its first creative's type is above 10.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdCreative;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;

import java.util.List;
import java.util.UUID;

import stringcodec.core.core.impl.impl.AdCallback;

/**
 * Ad request auxiliary class
 */
public class AdRequestHelper {

    /**
     * Takes a random UUID string and removes, via String.replace, each occurrence of a string
     * decoded by AdCallback.
     */
    public static String generateId() {
        String id = UUID.randomUUID().toString();
        return id.replace(AdCallback.decode(new byte[]{}, 133), "");
    }

    public static void ensureAdId(AdItem adItem) {
        if (adItem == null || adItem.getMaterial() == null) {
            return;
        }

        AdMaterial mate = adItem.getMaterial();

        int width = mate.getWidth();
        int height = mate.getHeight();

        // Either dimension being non-zero is enough, and an existing uuid is never overwritten.
        // For example, width 0 and height 320 with an empty uuid gets a new id.
        if ((width != 0 || height != 0) && TextUtils.isEmpty(adItem.getUuid())) {
            adItem.setUuid(AdRequestHelper.generateId());
        }

        // Fallback for 0 by 0 materials: only the first creative is checked. A type of 11 or more
        // gets an id, while 10 or below leaves the uuid empty.
        if (TextUtils.isEmpty(adItem.getUuid())) {
            List<AdCreative> creatives = adItem.getMaterial().getCreatives();
            if (creatives != null && creatives.size() > 0) {
                AdCreative creative = creatives.get(0);
                if (creative != null) {
                    int type = creative.getType();
                    if (type > 10) {
                        adItem.setUuid(AdRequestHelper.generateId());
                    }
                }
            }
        }
    }

}
