/*
 * Holds one set of integer, float and string settings that can be filled field by field through
 * setters, in bulk from a string map, or partly from an AdController, and turned back into a
 * string map. The map constructor sends each entry to the setter whose fixed key matches, parsing
 * numbers where the field is numeric, and keeps every unmatched entry in extras. toMap writes each
 * field under its own key and then lays extras over the result, so an extra sharing a field's key
 * replaces that field's value. setErrorCode also rewrites description for three codes, so the
 * order of calls decides which description survives.
 */
package app.pay.order.config;

import com.p.m.AdController;

import java.util.HashMap;
import java.util.Map;

public class ConfigData {
    public int configName = 1;
    public int cachedConfig = 0;
    /**
     * Starts at -1, and no setter and no branch of the map constructor assigns it, so only
     * copyFrom or a direct field write changes it.
     */
    public int slotId = -1;
    public int state = -1;
    public int type = 0;
    public String label = "";
    public String summary = "";
    /**
     * The default of -4 is none of the codes setErrorCode maps to a text, so a fresh object keeps
     * its empty description until a code of -1, -2 or -3 is set.
     */
    public int errorCode = -4;
    public String message = "";
    public String description = "";
    public String hint = "";
    public int level = 0;
    public float ratio = 0;
    /**
     * Starts at 1 while ratio starts at 0, so a map without these keys leaves scale 1 and ratio 0.
     */
    public float scale = 1;
    public String title = "";
    public String adUrl = "";
    /**
     * Holds map entries whose keys match no known field; getExtras hands out this same map, not a
     * separate one.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public ConfigData() {
    }

    // 按键名设置对应字段，未知的键存入附加数据
    public ConfigData( HashMap<String, String> map) {
        // HashMap iteration order is unspecified, so when the input holds both the description key
        // and the error code key, whichever entry comes last wins, because setErrorCode(-1/-2/-3)
        // overwrites description and setDescription overwrites it in turn. A null map throws
        // NullPointerException here.
        for (Map.Entry<String, String> set :
                map.entrySet()) {
            String key = set.getKey();
            String value = set.getValue();
            // Entries with a null key or value are dropped entirely: they set no field and never
            // reach extras, so putExtra is never called with null from this constructor.
            if(key==null || value==null){
                continue;
            }

            // Each branch compares the key with the string the lookup call returns for its index,
            // and the first match in this chain decides the field; the calls run again for every
            // entry.
            if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 75))) {
                setAdUrl(value);
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 158))) {
                setMessage(value);
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 102))) {
                setDescription(value);
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 237))) {
                // Integer.parseInt throws NumberFormatException on a non-numeric or out-of-range
                // value such as "abc" or "9999999999", and the exception leaves the constructor,
                // so no object is produced; the same holds for the other numeric branches.
                setErrorCode(Integer.parseInt(value));
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 184))) {
                setLabel(value);
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 61))) {
                setSummary(value);
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 43))) {
                setCachedConfig(Integer.parseInt(value));
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 121))) {
                setLevel(Integer.parseInt(value));
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 199))) {
                // Float.parseFloat accepts forms like "1.5" or "2e3" and also throws
                // NumberFormatException on text it cannot parse.
                setRatio(Float.parseFloat(value));
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 27))) {
                setTitle(value);
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 173))) {
                setState(Integer.parseInt(value));
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 76))) {
                setScale(Float.parseFloat(value));
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 210))) {
                setHint(value);
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 146))) {
                setType(Integer.parseInt(value));
            } else if (key.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 238))) {
                setConfigName(Integer.parseInt(value));
            } else {
                // Any key matching none of the branches above is kept verbatim, so unknown
                // settings still come back out of toMap.
                putExtra(key, value);
            }
        }
    }

    /**
     * 将数据转化为HashMap
     */
    public static HashMap<String, String> toMap(final ConfigData cfg) {
        // Fills the map in an instance initializer of an anonymous HashMap subclass, reading every
        // field through its getter at call time; a null cfg throws NullPointerException on the
        // first getter.
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                String configName = String.valueOf(cfg.getConfigName());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 183), configName);
                String cachedConfig = String.valueOf(cfg.getCachedConfig());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 205), cachedConfig);
                String slotId = String.valueOf(cfg.getSlotId());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 228), slotId);
                String state = String.valueOf(cfg.getState());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 206), state);
                String type = String.valueOf(cfg.getType());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 127), type);
                // String.valueOf with a String argument picks the Object overload, so a null label
                // (possible through setLabel(null)) is stored as the four-character text "null";
                // description goes through the same path.
                String label = String.valueOf(cfg.getLabel());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 170), label);
                // Summary, message, hint, title and adUrl are put as they are, so a null summary,
                // title or adUrl becomes a null map value, while message and hint can only be null
                // through a direct field write, since their setters replace null with "".
                String summary = cfg.getSummary();
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 6), summary);
                String errorCode = String.valueOf(cfg.getErrorCode());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 56), errorCode);
                String message = cfg.getMessage();
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 170), message);
                String description = String.valueOf(cfg.getDescription());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 112), description);
                String hint = cfg.getHint();
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 137), hint);
                String level = String.valueOf(cfg.getLevel());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 44), level);
                String ratio = String.valueOf(cfg.getRatio());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 94), ratio);
                String scale = String.valueOf(cfg.getScale());
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 8), scale);
                String title = cfg.getTitle();
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 92), title);
                String adUrl = cfg.getAdUrl();
                put(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 46), adUrl);
            }
        };
        // Extras are copied after all fields, so if an extra's key equals one of the field keys
        // above, the extra's value replaces the field's value in the result.
        HashMap<String, String> extras = cfg.getExtras();
        for (Map.Entry<String, String> e : extras.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            // Null or empty keys and null values are skipped here, even though putExtra itself
            // stores them.
            if (k == null || k.equals("") || v == null) {
                continue;
            }
            map.put(k, v);
        }
        // The returned map is newly built on each call, so changing it does not touch cfg, but it
        // is the anonymous subclass rather than a plain HashMap.
        return map;
    }


    public int getConfigName() {
        return configName;
    }

    public int getState() {
        return state;
    }

    public void setCachedConfig(int cachedConfig) {
        this.cachedConfig = cachedConfig;
    }

    public int getCachedConfig() {
        return cachedConfig;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public float getRatio() {
        return ratio;
    }

    public String getLabel() {
        return label;
    }

    public String getSummary() {
        return summary;
    }

    public void setConfigName(int configName) {
        this.configName = configName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    // 错误码为 -1、-2、-3 时同时设置对应的描述
    public void setErrorCode(int errorCode) {
        // The code is stored first, so every value, including ones with no description, is kept.
        this.errorCode = errorCode;
        String desc;
        // Example: setErrorCode(-2) stores -2 and sets description to the string the lookup
        // returns for index 217; setErrorCode(0) stores 0 and returns before description is
        // touched.
        if (errorCode == -1) {
            desc = u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 15);
        } else if (errorCode == -2) {
            desc = u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 217);
        } else if (errorCode == -3) {
            desc = u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 154);
        } else {
            // For every code other than -1, -2 and -3, description keeps its current value, which
            // may be from an earlier setDescription or an earlier code.
            return;
        }
        this.description = desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    public void setMessage(String message) {
        // Null becomes "", so message is never null after this setter; setDescription and setHint
        // follow the same rule.
        this.message = message == null ? "" : message;
    }

    public String getMessage() {
        return message;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        // Unlike setMessage, null is stored as is here, and toMap then writes it as the text
        // "null"; setTitle, setAdUrl and setSummary also keep null, and toMap puts it as a null
        // value.
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public HashMap<String, String> getExtras() {
        // Returns the live map, so callers that change it change this object's extras and the next
        // toMap output.
        return extras;
    }

    public void putExtra(String name, String value) {
        // Stores without checks, so a later call with the same name replaces the earlier value;
        // toMap leaves out null or empty names and null values when it copies extras.
        this.extras.put(name, value);
    }

    public void copyFrom(AdController data) {
        // Only cachedConfig and slotId are taken from data, and every other field keeps its value;
        // a null data throws NullPointerException before either field changes.
        this.setCachedConfig(data.getCachedConfig());
        this.slotId = data.getSlotId();
    }
}
