package ad.mediation.base.render;

import android.view.View;

// The game's view an ad is bound into
public class ViewBinder {
    private final View container;

    public ViewBinder(View container) {
        this.container = container;
    }

    public View getContainer() {
        return container;
    }
}
