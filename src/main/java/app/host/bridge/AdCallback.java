/*
 * Holds the settings of one ad callback twice, as public fields and as a params map under decoded
 * keys, so it can be built from single values or from a map and turned into JSON. Both
 * constructors fill the fields and the map, then call buildLabel. buildLabel derives a label from
 * status, kind and type and writes it into the map. toString reads only the map, so later writes
 * to the fields, or setLabel, do not reach the JSON until the matching map entry changes.
 */
package app.host.bridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.host.ads.model.AdKind;
import app.util.text.codec.impl.SecondaryStringDecoder;
import app.util.text.codec.impl.StringDecoder;

public class AdCallback {

    public String label;
    public int cachedConfig;
    public String type;
    public String extra;
    public String context;
    public String configName;
    public String title;
    public int kind;
    public int level;
    public int status;
    /**
     * Defaults to 1; the first constructor sets it from enableTag and the map constructor from the
     * map.
     */
    public int flag = 1;
    public String placement;
    /**
     * Mirrors the fields, with ints boxed. The first constructor fills it; the map constructor
     * replaces it with the caller's own map.
     */
    public Map<String,Object> params = new HashMap<>();

    public AdCallback(String configName, int cachedConfig, String context, String placement, String title, String type,
                      int status, int level,int kind,  String extra, boolean enableTag) {
        this.configName = configName;
        this.cachedConfig = cachedConfig;
        this.context = context;
        this.placement = placement;
        this.title = title;
        this.type = type;
        this.status = status;
        this.level = level;
        this.kind = kind;
        this.extra = extra;
        // The flag is inverted: enableTag true gives 0, false gives 1.
        this.flag = enableTag ? 0 : 1;

        // Each value goes under its own decoded key, and the decoder and index differ per entry,
        // so these calls alone fix the map's layout.
        params.put(StringDecoder.decode(new byte[]{}, 63), configName);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 41), cachedConfig);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 145), context);
        params.put(StringDecoder.decode(new byte[]{}, 101), placement);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 213), title);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 185), type);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 92), status);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 86), level);
        params.put(StringDecoder.decode(new byte[]{}, 82), kind);
        params.put(StringDecoder.decode(new byte[]{}, 212), extra);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 170), flag);

        // Must run after status, kind and type are assigned, since buildLabel reads them; it also
        // adds the label entry to params.
        buildLabel();
    }

    @Override
    public String toString() {
        // JSONObject is built from the map's current entries, so the output includes the label
        // entry that buildLabel added.
        return new JSONObject(params).toString();
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public int getCachedConfig() {
        return cachedConfig;
    }

    public int getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public int getFlag() {
        return flag;
    }

    public String getPlacement() {
        return placement;
    }

    public String getConfigName() {
        return configName;
    }

    // When status is 0, the label is picked by kind and wrapped according to type; it is always stored in params.
    public void buildLabel() {
        // With any nonzero status the label field keeps its value, null right after construction,
        // and that value is still written to params.
        if (status == 0) {
            if (kind == AdKind.INTERSTITIAL) {
                label = SecondaryStringDecoder.decode(new byte[]{}, 83);
            } else {
                label = StringDecoder.decode(new byte[]{}, 205);
            }

            // There are eleven type checks and the first match wins. A type that matches none
            // keeps the unwrapped label from the kind step. When status is 0, a null type throws
            // NullPointerException here.
            if (type.equals(SecondaryStringDecoder.decode(new byte[]{}, 35))) {
                label = StringDecoder.decode(new byte[]{}, 145) + label + StringDecoder.decode(new byte[]{}, 177);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 163))) {
                label = StringDecoder.decode(new byte[]{}, 87) + label + StringDecoder.decode(new byte[]{}, 34);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 249))) {
                label = SecondaryStringDecoder.decode(new byte[]{}, 159) + label + StringDecoder.decode(new byte[]{}, 194);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 83))) {
                label = StringDecoder.decode(new byte[]{}, 122) + label + StringDecoder.decode(new byte[]{}, 184);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 177))) {
                label = StringDecoder.decode(new byte[]{}, 160) + label + StringDecoder.decode(new byte[]{}, 237);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 168))) {
                label = SecondaryStringDecoder.decode(new byte[]{}, 234) + label + StringDecoder.decode(new byte[]{}, 174);
            } else if (type.equals(SecondaryStringDecoder.decode(new byte[]{}, 36))) {
                label = SecondaryStringDecoder.decode(new byte[]{}, 127) + label + StringDecoder.decode(new byte[]{}, 175);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 143))) {
                label = SecondaryStringDecoder.decode(new byte[]{}, 127) + label + StringDecoder.decode(new byte[]{}, 61);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 59))) {
                label = SecondaryStringDecoder.decode(new byte[]{}, 15) + label + SecondaryStringDecoder.decode(new byte[]{}, 76);
            } else if (type.equals(SecondaryStringDecoder.decode(new byte[]{}, 98))) {
                label = StringDecoder.decode(new byte[]{}, 64) + label + StringDecoder.decode(new byte[]{}, 88);
            } else if (type.equals(SecondaryStringDecoder.decode(new byte[]{}, 178))) {
                label = StringDecoder.decode(new byte[]{}, 239) + label + SecondaryStringDecoder.decode(new byte[]{}, 188);
            }
        }
        // Runs whether or not status is 0, so a repeated call overwrites the earlier label entry.
        params.put(StringDecoder.decode(new byte[]{}, 184), label);
    }

    /**
     * Adopts the caller's map without copying it, so buildLabel's put writes the label into that
     * same map; an unmodifiable map makes that put throw.
     */
    public AdCallback(Map<String,Object> params) {
        this.params = params;
        configName = (String)params.get(StringDecoder.decode(new byte[]{}, 142));
        // Each int cast unboxes an Integer: a missing key throws NullPointerException and a value
        // of another type throws ClassCastException.
        cachedConfig = (int)this.params.get(SecondaryStringDecoder.decode(new byte[]{}, 114));
        context = (String)this.params.get(SecondaryStringDecoder.decode(new byte[]{}, 34));
        placement = (String)this.params.get(SecondaryStringDecoder.decode(new byte[]{}, 218));
        title = (String)this.params.get(StringDecoder.decode(new byte[]{}, 231));
        type = (String)this.params.get(SecondaryStringDecoder.decode(new byte[]{}, 172));
        status = (int)this.params.get(StringDecoder.decode(new byte[]{}, 136));
        level = (int)this.params.get(StringDecoder.decode(new byte[]{}, 247));
        kind = (int)this.params.get(SecondaryStringDecoder.decode(new byte[]{}, 81));
        extra = (String)this.params.get(SecondaryStringDecoder.decode(new byte[]{}, 123));
        flag = (int)this.params.get(StringDecoder.decode(new byte[]{}, 111));

        buildLabel();
    }

    /**
     * Only the field changes; params keeps the old label, so toString output is unaffected.
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
