/*
 * Extends an option with an id and nested child options, parsed recursively. The constructor
 * passes its children array to parseList, which builds a PermissionEntry for each child object.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 广告选项列表的一项，可带下一级选项
 */
public class PermissionEntry extends Permission {
    private String id;
    private ArrayList<PermissionEntry> children;

    public PermissionEntry(JSONObject json) {
        super(json);
        id = json.optString("id");
        children = parseList(json.optJSONArray("children"));
    }

    public static ArrayList<PermissionEntry> parseList(JSONArray array) {
        if (array == null) {
            // A missing array gives null, not an empty list, so an entry without children has null
            // children.
            return null;
        }
        ArrayList<PermissionEntry> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Non-object elements are skipped, so [1, {"id":"a"}] yields a list of one entry.
            if (object != null) {
                list.add(new PermissionEntry(object));
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public ArrayList<PermissionEntry> getChildren() {
        return children;
    }
}
