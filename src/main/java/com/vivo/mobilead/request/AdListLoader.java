/*
 * Builds the parameter map for an ad list request from the caller's arguments and global settings,
 * then fetches and parses the list when run as a Callable. The constructor does all of the
 * assembly up front and stores a ConfigRequest whose ArrayResponseParser is given adType and
 * adCount. call() executes that request through a RequestTask, reports success or failure to the
 * optional listener, and returns the list or null. Values read during construction, such as screen
 * orientation, ad size and cache info, reflect the moment the loader was built, not the moment
 * call() runs.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.cache.CacheUtil;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdSizeManager;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.parser.ArrayResponseParser;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.AdTypeHelper;
import com.vivo.mobilead.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import protection.strings.runtime.text.codec.StringDecoder;
import protection.strings.runtime.text.codec.TextDecoder;

public class AdListLoader implements Callable<List<AdItem>> {
    private AdLoadListener listener;
    private ConfigRequest request;

    /**
     * Entries go into one HashMap in a fixed order, so a later put replaces an earlier one with
     * the same key. extraParams can therefore overwrite the two id entries, and any later entry
     * that shares a key with extraParams overwrites it in turn.
     */
    public AdListLoader(String positionId, String sourceInfo, int adType, int typeOption, int renderType, int renderOption, int requestFlag, Map<String, String> extraParams, HashMap<String, String> reportParams, AdLoadListener adLoadListener, int adCount, int optionalFlag, String secondaryId, String optionalInfo, int optionalCount, int extraFlag) {
        this.listener = adLoadListener;
        HashMap params = new HashMap();
        params.put(StringDecoder.decode(new byte[0], 209), positionId);
        params.put(StringDecoder.decode(new byte[0], 190), secondaryId);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        // The sentinels differ by argument. optionalFlag -1 and optionalCount 0 leave their
        // entries out, an empty or null optionalInfo is skipped, and extraFlag is always sent,
        // even when it is 0.
        if (optionalFlag != -1) {
            params.put(TextDecoder.decode(new byte[0], 154), String.valueOf(optionalFlag));
        }
        if (!TextUtils.isEmpty(optionalInfo)) {
            params.put(StringDecoder.decode(new byte[0], 48), optionalInfo);
        }
        if (optionalCount != 0) {
            params.put(TextDecoder.decode(new byte[0], 116), String.valueOf(optionalCount));
        }
        params.put(TextDecoder.decode(new byte[0], 131), String.valueOf(extraFlag));
        // A null or empty sourceInfo is sent as an empty string, so its entry is always present.
        if (TextUtils.isEmpty(sourceInfo)) {
            sourceInfo = "";
        }
        // Only one branch runs. adType 2 adds a setting value (1 when unset) plus a second entry,
        // 4 adds typeOption, and 5 adds adCount. Any other type adds the current screen
        // orientation; for example, adType 3 sends the orientation and ignores both typeOption and
        // adCount.
        if (adType == 2) {
            params.put(TextDecoder.decode(new byte[0], 124), String.valueOf(AdManager.getSettings().getInt(TextDecoder.decode(new byte[0], 181), 1)));
            params.put(TextDecoder.decode(new byte[0], 128), TextDecoder.decode(new byte[0], 117));
        } else if (adType != 4) {
            if (adType != 5) {
                params.put(TextDecoder.decode(new byte[0], 229), String.valueOf(DeviceUtil.getScreenOrientation()));
            } else {
                params.put(TextDecoder.decode(new byte[0], 148), String.valueOf(adCount));
            }
        } else {
            params.put(TextDecoder.decode(new byte[0], 64), String.valueOf(typeOption));
        }
        params.put(StringDecoder.decode(new byte[0], 63), String.valueOf(renderType));
        params.put(StringDecoder.decode(new byte[0], 223), sourceInfo);
        // reportParams is serialized to JSON and Base64-encoded, and it is added only when that
        // JSON is non-empty.
        String json = HttpUtils.mapToJson(reportParams);
        if (!TextUtils.isEmpty(json)) {
            params.put(TextDecoder.decode(new byte[0], 47), HttpUtils.base64Encode(json));
        }
        params.put(StringDecoder.decode(new byte[0], 245), ConfigManager.getInstance().getClientInfo());
        // The per-type info is sent only on vivo phones, and only when the config flag is also
        // enabled.
        if (SystemUtils.isVivoPhone() && ConfigManager.getInstance().isExtraParamEnabled()) {
            params.put(StringDecoder.decode(new byte[0], 208), AdTypeHelper.getInstance().getTypeInfo(adType));
        }
        // Without an application context, both the size entries and the cache entry are silently
        // left out.
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            AdSize adSize = AdSizeManager.getInstance().getAdSize(context);
            if (adSize != null) {
                int width = adSize.getWidth();
                int height = adSize.getHeight();
                params.put(StringDecoder.decode(new byte[0], 146), String.valueOf(width));
                params.put(TextDecoder.decode(new byte[0], 109), String.valueOf(height));
            }
            if (SystemUtils.isVivoPhone()) {
                params.put(StringDecoder.decode(new byte[0], 153), CacheUtil.getCacheInfo(context));
            }
        }
        // renderOption is sent only for the pair renderType 2 and adType 5. For example,
        // renderType 1 with adType 5 drops it.
        if (2 == renderType && 5 == adType) {
            params.put(TextDecoder.decode(new byte[0], 16), String.valueOf(renderOption));
        }
        params.put(StringDecoder.decode(new byte[0], 24), String.valueOf(requestFlag));
        this.request = new ConfigRequest(2, AdUrls.AD_LIST_URL, params, null, new ArrayResponseParser(adType, adCount));
    }

    @Override
    public List<AdItem> call() throws Exception {
        // Each call wraps the same stored request in a new RequestTask, so repeated calls resend
        // identical parameters.
        RequestTask requestTask = new RequestTask(this.request);
        try {
            List<AdItem> list = (List) requestTask.execute();
            if (this.listener != null) {
                this.listener.onLoaded(list);
            }
            return list;
        } catch (RequestException e) {
            if (this.listener != null) {
                this.listener.onFailed(e.getCode(), e.getErrorMessage());
            }
            return null;
        }
    }
}
