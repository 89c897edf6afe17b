/*
 * A manifest meta-data item: the inherited name plus a fixed value, both set once in the
 * constructor.
 */
package com.vivo.unionsdk.components;

public class MetaDataEntry extends ComponentEntry {
    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
