// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.loader;

public class StringLoader {

    // attribute ids are the hash codes of their names
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
