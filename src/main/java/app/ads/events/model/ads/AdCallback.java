/*
 * Plain data holder for one ad config group and the ads in it. Every field is public and is set by
 * a setter that only assigns it. Fields not set stay at the Java defaults: 0 for ints, null for
 * strings, lists and maps.
 */
package app.ads.events.model.ads;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * One ad config group (number, level, label, its ad items and the raw JSON it was read from).
 */
public class AdCallback {
    public int number;
    public int level;
    public String label;
    /**
     * Null until setItems is called; an empty list and null are different states for readers.
     */
    public List<AdItem> items;
    /**
     * Kept next to the parsed fields, so a reader can still reach any key that has no field of its
     * own.
     */
    public JSONObject rawConfig;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * group.
     */
    public void setItems(List<AdItem> items) {
        this.items = items;
    }

    public void setRawConfig(JSONObject rawConfig) {
        this.rawConfig = rawConfig;
    }

    /**
     * One ad of a group, with the maps it shares with the other ads of the same config.
     */
    public static class AdItem {
        /**
         * One ad entry of a group. Strings stay null and ints stay 0 until they are set. Every
         * setter stores exactly what it is given.
         */
        public String code;
        public int rank;
        public int weight;
        public int value;
        public String source;
        public int kind;
        /**
         * Like items, this list is stored by reference when it is set.
         */
        public List<String> keys;
        public String mapKey;
        public String title;
        public int step;
        public String extra;
        public String tagJson;
        public String label;
        public int mode;
        public int flag;
        public int option;
        public int state;
        /**
         * A list of further AdItem objects, so items can nest. Nothing here stops an item from
         * holding itself.
         */
        public List<AdItem> cungIdList;
        /**
         * The four maps below have string keys and AdItem values. Each setter stores the map
         * itself, so when items share one map, a change made through one item is seen by all of
         * them.
         */
        public Map<String, AdItem> multiAdMap;
        public Map<String, AdItem> singleAdMap;
        public Map<String, AdItem> channelInfoMap;
        public Map<String, AdItem> channelMap;

        public void setCode(String code) {
            this.code = code;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }

        public void setMapKey(String mapKey) {
            this.mapKey = mapKey;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setTagJson(String tagJson) {
            this.tagJson = tagJson;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setOption(int option) {
            this.option = option;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCungIdList(List<AdItem> cungIdList) {
            this.cungIdList = cungIdList;
        }

        public void setMultiAdMap(Map<String, AdItem> multiAdMap) {
            this.multiAdMap = multiAdMap;
        }

        public void setSingleAdMap(Map<String, AdItem> singleAdMap) {
            this.singleAdMap = singleAdMap;
        }

        public void setChannelInfoMap(Map<String, AdItem> channelInfoMap) {
            this.channelInfoMap = channelInfoMap;
        }

        public void setChannelMap(Map<String, AdItem> channelMap) {
            this.channelMap = channelMap;
        }
    }
}
