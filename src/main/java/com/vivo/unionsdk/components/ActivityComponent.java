/*
 * Holds one parsed activity or receiver entry: the name handed to ComponentEntry, a theme resource
 * value, and the intent filters collected for it. PackageScanner fills these through setTheme and
 * addIntentFilter, and ComponentRegistry receives the finished object.
 */
package com.vivo.unionsdk.components;

import android.content.IntentFilter;

import java.util.ArrayList;

import stringguard.runtime.internal.codec.text.StringDecoder;

public class ActivityComponent extends ComponentEntry {
    /**
     * getIntentFilters returns this list itself rather than a copy, so callers see and can change
     * the same instance; addIntentFilter skips null filters.
     */
    private ArrayList intentFilters = new ArrayList();
    private int theme;

    public ActivityComponent(String name) {
        super(name);
    }

    @Override
    public String toString() {
        // The text is built as decoded pieces around the component name and the list's own
        // toString output.
        StringBuilder append = new StringBuilder(StringDecoder.decode(new byte[0], 193)).append(getName());
        byte[] emptyBytes = new byte[0];
        return append.append(StringDecoder.decode(emptyBytes, 162)).append(this.intentFilters).append(StringDecoder.decode(emptyBytes, 158)).toString();
    }

    public ArrayList getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
