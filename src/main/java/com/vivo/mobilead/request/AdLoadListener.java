/*
 * Receives a list of loaded ad items, or a failure code and message.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdItem;

import java.util.List;

public interface AdLoadListener {
    void onLoaded(List<AdItem> adItems);

    void onFailed(int code, String msg);
}
