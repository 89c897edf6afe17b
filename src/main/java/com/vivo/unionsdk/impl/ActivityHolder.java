/*
 * Wraps an activity in a nested Holder created once in the constructor; both references are final
 * and never reassigned.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

/**
 * Holds the activity a web-platform task runs for.
 */
public class ActivityHolder {
    public final Holder holder;

    public ActivityHolder(Activity activity) {
        this.holder = new Holder(activity);
    }

    public static class Holder {
        public final Activity activity;

        public Holder(Activity activity) {
            this.activity = activity;
        }
    }
}
