// Stand-in for the vivo ad SDK's native-express ad view (no ad service here): a placeholder block.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

public class VivoNativeExpressView extends PlaceholderAdView {

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
