/*
 * Holds descriptive fields for one plugin and copies them to and from a Map with string keys.
 * fillFromMap copies only non-empty values onto an existing object, so missing keys leave earlier
 * values in place; toMap likewise writes only non-empty fields. The items list passes through the
 * map as one string: joinList appends a separator after each item, and splitList splits the string
 * and drops empty pieces. getLabel and getUrl first look in the PluginManager registry by
 * packageName before falling back to this object's own fields.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import stringcipher.runtime.internal.text.decoder.StringDecoder2;
import stringcipher.runtime.internal.text.decoder.AdCallback;

public class PluginInfo {

    public String id;
    public String packageName;
    public String version;
    public String pluginName;
    public String label;
    public String downloadUrl;
    public String url;
    public String md5;
    public String size;
    public String iconUrl;
    public String description;
    public String author;
    public String tags;
    /**
     * Untyped list; joinList casts each element to String, so a non-String element makes it throw
     * ClassCastException.
     */
    public ArrayList items;

    /**
     * Returns null for null or empty input; otherwise it returns a list that may be empty, such as
     * when the input holds only separators.
     */
    private static ArrayList splitList(String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        ArrayList result = new ArrayList();
        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces itself; leading or inner empty pieces are removed by the loop below.
        String[] parts = raw.split(StringDecoder2.decode(new byte[]{}, 143));
        if (parts != null && parts.length > 0) {
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    result.add(part);
                }
            }
        }
        return result;
    }

    /**
     * Each non-empty item is followed by the separator, so the items a and b give a, separator, b,
     * separator. A list of only empty strings yields an empty string, and a null or empty list
     * yields null.
     */
    private static String joinList(ArrayList list) {
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                if (TextUtils.isEmpty(item)) continue;
                builder.append(item);
                builder.append(AdCallback.decode(new byte[]{}, 133));
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Does nothing for a null or empty map; otherwise target must be non-null. Each value is cast
     * to String, so a non-String value under a read key throws ClassCastException. No author key
     * is read, so author is set only through setAuthor.
     */
    public static void fillFromMap(Map map, PluginInfo target) {
        if (map != null && map.size() > 0) {
            String id = (String) map.get(StringDecoder2.decode(new byte[]{}, 201));
            if (!TextUtils.isEmpty(id)) {
                target.setId(id);
            }
            String packageName = (String) map.get(AdCallback.decode(new byte[]{}, 79));
            if (!TextUtils.isEmpty(packageName)) {
                target.setPackageName(packageName);
            }
            String version = (String) map.get(AdCallback.decode(new byte[]{}, 77));
            if (!TextUtils.isEmpty(version)) {
                target.setVersion(version);
            }
            String label = (String) map.get(StringDecoder2.decode(new byte[]{}, 217));
            if (!TextUtils.isEmpty(label)) {
                target.setLabel(label);
            }
            String pluginName = (String) map.get(StringDecoder2.decode(new byte[]{}, 47));
            if (!TextUtils.isEmpty(pluginName)) {
                target.setPluginName(pluginName);
            }
            String url = (String) map.get(AdCallback.decode(new byte[]{}, 171));
            if (!TextUtils.isEmpty(url)) {
                // There is no url setter, so the field is assigned directly.
                target.url = url;
            }
            String md5 = (String) map.get(AdCallback.decode(new byte[]{}, 105));
            if (!TextUtils.isEmpty(md5)) {
                target.setMd5(md5);
            }
            String size = (String) map.get(StringDecoder2.decode(new byte[]{}, 228));
            if (!TextUtils.isEmpty(size)) {
                target.setSize(size);
            }
            String iconUrl = (String) map.get(StringDecoder2.decode(new byte[]{}, 80));
            if (!TextUtils.isEmpty(iconUrl)) {
                target.setIconUrl(iconUrl);
            }
            String description = (String) map.get(StringDecoder2.decode(new byte[]{}, 14));
            if (!TextUtils.isEmpty(description)) {
                target.setDescription(description);
            }
            String tags = (String) map.get(AdCallback.decode(new byte[]{}, 92));
            if (!TextUtils.isEmpty(tags)) {
                target.setTags(tags);
            }
            String subList = (String) map.get(AdCallback.decode(new byte[]{}, 142));
            if (!TextUtils.isEmpty(subList)) {
                ArrayList items = splitList(subList);
                // The list is replaced only when splitting gives at least one piece, so a value
                // made only of separators keeps the previous items.
                if (items != null && items.size() > 0) {
                    target.setItems(items);
                }
            }
            String downloadUrl = (String) map.get(StringDecoder2.decode(new byte[]{}, 242));
            if (!TextUtils.isEmpty(downloadUrl)) {
                target.setDownloadUrl(downloadUrl);
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    // Prefers the value of the plugin registered under this package name.
    public String getLabel() {
        // Falls back to this object's own label when packageName is empty, nothing is registered
        // for it, or the registered label is empty.
        if (!TextUtils.isEmpty(packageName)) {
            PluginInfo obj = PluginManager.getInstance().getPlugin(packageName);
            if (obj != null && !TextUtils.isEmpty(obj.label)) {
                return obj.label;
            }
        }
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        // Unlike getLabel, this returns the registered plugin's url even when it is null or empty;
        // the object's own url is used only when no plugin is registered for packageName.
        if (!TextUtils.isEmpty(packageName)) {
            PluginInfo obj = PluginManager.getInstance().getPlugin(packageName);
            if (obj != null) {
                return obj.url;
            }
        }
        return url;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMd5(String md5) {
        // Empty input is ignored, so an md5 already set can't be cleared through this setter,
        // while the other setters accept null.
        if (TextUtils.isEmpty(md5)) return;
        this.md5 = md5;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setItems(ArrayList subList) {
        this.items = subList;
    }

    /**
     * Writes only non-empty fields and never removes entries, so keys already in target for empty
     * fields keep their old values. The tags key is produced by the same decode call that
     * fillFromMap reads tags with.
     */
    public void toMap(Map target) {
        if (!TextUtils.isEmpty(id)) {
            target.put(AdCallback.decode(new byte[]{}, 229), id);
        }
        if (!TextUtils.isEmpty(packageName)) {
            target.put(StringDecoder2.decode(new byte[]{}, 176), packageName);
        }
        if (!TextUtils.isEmpty(version)) {
            target.put(StringDecoder2.decode(new byte[]{}, 173), version);
        }
        if (!TextUtils.isEmpty(label)) {
            target.put(AdCallback.decode(new byte[]{}, 251), label);
        }
        if (!TextUtils.isEmpty(pluginName)) {
            target.put(StringDecoder2.decode(new byte[]{}, 12), pluginName);
        }
        if (!TextUtils.isEmpty(url)) {
            target.put(StringDecoder2.decode(new byte[]{}, 34), url);
        }
        if (!TextUtils.isEmpty(md5)) {
            target.put(StringDecoder2.decode(new byte[]{}, 70), md5);
        }
        if (!TextUtils.isEmpty(size)) {
            target.put(AdCallback.decode(new byte[]{}, 144), size);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            target.put(StringDecoder2.decode(new byte[]{}, 252), iconUrl);
        }
        if (!TextUtils.isEmpty(description)) {
            target.put(AdCallback.decode(new byte[]{}, 179), description);
        }
        if (!TextUtils.isEmpty(author)) {
            target.put(AdCallback.decode(new byte[]{}, 158), author);
        }
        if (!TextUtils.isEmpty(tags)) {
            target.put(AdCallback.decode(new byte[]{}, 92), tags);
        }
        // A null list, an empty list, or a list of only empty strings writes no items entry.
        String joined = joinList(items);
        if (!TextUtils.isEmpty(joined)) {
            target.put(StringDecoder2.decode(new byte[]{}, 98), joined);
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            target.put(AdCallback.decode(new byte[]{}, 112), downloadUrl);
        }
    }

}
