/*
 * A named manifest entry; toString returns the name, so lists of entries print as their names.
 */
package com.vivo.unionsdk.components;

public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
