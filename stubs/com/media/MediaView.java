// Stands in for the ad SDK's media container view (not served by any registry): a plain FrameLayout
// that holds the picture or video view the popup hands it.
package com.media;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
