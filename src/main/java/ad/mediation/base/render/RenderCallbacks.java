package ad.mediation.base.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

// What a rendered native-express ad tells when it is bound to the game's container
public class RenderCallbacks {

    public interface OnRenderListener {
        void onBind(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams closeLayoutParams);
    }

    public interface OnBinderRenderListener {
        void onBind(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams closeLayoutParams);
    }
}
