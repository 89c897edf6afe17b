// Stands in for android-gif-drawable's GifImageView: the published AAR decodes GIFs in Android
// (bionic) native libraries, which don't load under Robolectric on the JVM. This one is a plain
// ImageView, so a GIF resource shows through Android's own decoder (its first frame).
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
