/*
 * Turns a JSON array of ad configuration into AdCallback objects and keeps them in one shared,
 * lazily created AppRuntime. handleConfig clears and rebuilds the configs list, and parseItems
 * turns each entry's item array into AdItem objects. parseItems calls fillKeys for items of kind
 * 4. Source 2 locks the list against later updates. An empty array from source 1 starts a forced
 * refresh instead.
 */
package app.ads.events.model.parse;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.config.xml.util.Logger2;
import app.ads.events.model.ads.AdCallback;
import app.ads.events.model.ads.AdCallback.AdItem;
import app.common.lib.text.codec.Codec;
import app.common.lib.text.codec.TextCodec;

public class AppRuntime {
    public static AppRuntime instance;

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static AppRuntime getInstance() {
        if (instance == null) {
            instance = new AppRuntime();
        }
        return instance;
    }

    // 获取配置列表
    public CopyOnWriteArrayList<AdCallback> configs = new CopyOnWriteArrayList<>();

    public boolean hasCachedConfig = false; // 配置是否有缓存
    public boolean configLocked = false; // 置位后不再处理新的配置

    /**
     * Passes the fetch to ActivityHolder with no second argument. handleConfig calls this with
     * force true when source 1 sends an empty array.
     */
    public void refresh(boolean force) {
        // 拉取广告配置
        ActivityHolder.getInstance().fetch(force, null);
    }

    public void handleConfig(JSONArray adConfig, int source) {
        // Builds the log text from the source number, a separator and the whole array.
        String data = source + Codec.decode(new byte[]{},44) + adConfig;
        Logger2.debug(Codec.decode(new byte[]{},228), data);
        try {
            if (adConfig.length() > 0) {
                // Once locked, any non-empty array is only logged and then dropped, whatever its
                // source.
                if (this.configLocked) {
                    Logger2.debug(TextCodec.decode(new byte[]{},68), TextCodec.decode(new byte[]{},119));
                } else {
                    // The lock is set before parsing, so a source 2 call that fails partway still
                    // blocks every later update.
                    if (source == 2) {
                        this.configLocked = true;
                    }
                    // The old entries are removed before parsing. If parsing throws, the list
                    // keeps only the entries added before the failure, and hasCachedConfig is not
                    // set by this call.
                    if (this.configs != null && this.configs.size() > 0) {
                        this.configs.clear();
                    }
                    for (int i = 0; i < adConfig.length(); i++) {
                        JSONObject ad = adConfig.getJSONObject(i);
                        if (ad != null) {
                            AdCallback adCallback = new AdCallback();
                            // getInt, getString and getJSONArray throw when a key is missing. The
                            // catch below then ends the whole loop, not just this entry.
                            adCallback.setNumber(ad.getInt(Codec.decode(new byte[]{},125)));
                            adCallback.setLevel(ad.getInt(Codec.decode(new byte[]{},242)));
                            adCallback.setLabel(ad.getString(TextCodec.decode(new byte[]{},221)));
                            adCallback.setItems(parseItems(ad.getJSONArray(TextCodec.decode(new byte[]{},124))));
                            adCallback.setRawConfig(ad);
                            this.configs.add(adCallback);
                        }
                    }
                    Logger2.info(Codec.decode(new byte[]{},87), TextCodec.decode(new byte[]{},195));
                    // This is reached only when every entry parsed without throwing.
                    hasCachedConfig = true;//有缓存了
                }
            } else {
                // An empty array from source 1 forces a new fetch, while an empty array from any
                // other source is ignored.
                if (source == 1) {
                    refresh(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 填充关键字
    public final void fillKeys(AdItem item, JSONObject itemConfig) {
        try {
            // optJSONArray gives null when the key is absent. The length call then throws, the
            // catch below takes it, and the item's keys stay unset.
            JSONArray adOtherConfig = itemConfig.optJSONArray(TextCodec.decode(new byte[]{97,103,108,57,70,72,115,86,83,106,112,98,75,85,103,108,86,103,61,61,10},11));
            if (adOtherConfig.length() > 0) {
                List<String> keys = new CopyOnWriteArrayList<>();
                // Gathers the key names of every object in the array into one flat list. The same
                // name found in two objects appears twice.
                for (int i = 0; i < adOtherConfig.length(); i++) {
                    JSONObject keyConfig = adOtherConfig.getJSONObject(i);
                    Iterator<String> objKeys = keyConfig.keys();
                    while (objKeys.hasNext()) {
                        keys.add(objKeys.next());
                    }
                }
                // Keys are set only when the array has at least one object.
                item.setKeys(keys);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //处理广告配置
    public final List<AdItem> parseItems(JSONArray dataJson) {
        try {
            // Stays null for an empty input array, so callers get null rather than an empty list.
            List<AdItem> adDataHolders = null;
            if (dataJson.length() > 0) {
                adDataHolders = new CopyOnWriteArrayList<>();
                // These maps and lists are made once per call, and every item parsed in the call
                // gets a reference to the same ones.
                ConcurrentHashMap<String, AdItem> multiAdMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, AdItem> singleAdMap = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<AdItem> adCungIdList = new CopyOnWriteArrayList<>();

                ConcurrentHashMap<String, AdItem> channelInfoMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, AdItem> channelMap = new ConcurrentHashMap<>();
                for (int i = 0; i < dataJson.length(); i++) {
                    JSONObject object = dataJson.getJSONObject(i);
                    if (object != null) {
                        AdItem dataBean = new AdItem();
                        dataBean.setCode(object.optString(TextCodec.decode(new byte[]{},99)));
                        dataBean.setRank(object.optInt(Codec.decode(new byte[]{},91)));
                        dataBean.setWeight(object.optInt(Codec.decode(new byte[]{},182)));
                        dataBean.setValue(object.optInt(TextCodec.decode(new byte[]{},228)));
                        dataBean.setSource(object.optString(TextCodec.decode(new byte[]{},93)));
                        int adType = object.optInt(Codec.decode(new byte[]{},5));
                        dataBean.setKind(adType);
                        // Kind 4 items also get their key list from the nested array.
                        if (adType == 4) {
                            fillKeys(dataBean, object);
                        }

                        String mapKey = object.optString(Codec.decode(new byte[]{},9));
                        dataBean.setMapKey(mapKey);
                        dataBean.setTitle(object.optString(Codec.decode(new byte[]{},58)));
                        dataBean.setStep(object.optInt(Codec.decode(new byte[]{},73)));
                        dataBean.setExtra(object.optString(Codec.decode(new byte[]{},92)));

                        String tagJson = object.optString(TextCodec.decode(new byte[]{},29));
                        dataBean.setTagJson(tagJson);
                        dataBean.setLabel(object.optString(TextCodec.decode(new byte[]{},101)));

                        dataBean.setMode(object.optInt(Codec.decode(new byte[]{},221)));
                        dataBean.setFlag(object.optInt(TextCodec.decode(new byte[]{},4)));
                        dataBean.setOption(object.optInt(TextCodec.decode(new byte[]{},227)));

                        dataBean.setState(object.optInt(TextCodec.decode(new byte[]{},41)));
                        // Each kind 1 item holds the shared list, which keeps growing. For kinds
                        // 1, 4, 1, both kind 1 items end up seeing a list of two.
                        if (adType == 1) {
                            adCungIdList.add(dataBean);
                            dataBean.setCungIdList(adCungIdList);
                        }
                        // Items are filed under mapKey in either the multi map or the single map,
                        // depending on tagJson. A repeated mapKey replaces the earlier item in the
                        // map, but both items stay in the returned list.
                        if (TextCodec.decode(new byte[]{},202).equals(tagJson)) {
                            multiAdMap.put(mapKey, dataBean);
                            dataBean.setMultiAdMap(multiAdMap);
                        } else {
                            singleAdMap.put(mapKey, dataBean);
                            dataBean.setSingleAdMap(singleAdMap);
                        }
                        dataBean.setChannelInfoMap(channelInfoMap);
                        dataBean.setChannelMap(channelMap);
                        adDataHolders.add(dataBean);
                    }
                }
            }
            return adDataHolders;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any exception during parsing ends here, so the caller gets null.
        return null;
    }
}
