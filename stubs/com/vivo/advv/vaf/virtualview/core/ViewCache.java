// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

// keeps the attributes whose values are expressions, to be bound from the data later
public class ViewCache {
    private final List<Object[]> items = new ArrayList<>();

    public void put(ViewBase view, int key, String el, int valueType) {
        items.add(new Object[]{view, key, el, valueType});
    }
}
