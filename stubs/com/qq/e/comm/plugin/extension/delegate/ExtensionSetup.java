// Stand-in for the ad plugin's extension setup: the plugin has no extensions here.
package com.qq.e.comm.plugin.extension.delegate;

import android.content.Context;

public class ExtensionSetup {
    public static void init(Context context) {
    }
}
