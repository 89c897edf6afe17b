/*
 * Both methods return a fresh id from View.generateViewId, which avoids clashing with resource
 * ids.
 */
package com.vivo.mobilead.util;

import android.view.View;

public class ViewIdGenerator {

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int generateId() {
        return generateViewId();
    }
}
