package shield.ads.core.reward;

import android.content.Context;
import android.view.View;

/** A loaded native ad that a screen shows: its view, its title, and its release. */
public interface AdCallback {
    View getAdView(Context context);

    String getTitle();

    void release();
}
