package ad.mediation.vivo.nativead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ad.mediation.base.render.RenderCallbacks;
import ad.mediation.base.render.ViewBinder;

public class NativeAdClickListener$3_ implements RenderCallbacks.OnBinderRenderListener {
    public final NativeAdClickListener this$1;
    public final VivoNativeExpressView val$view;

    public NativeAdClickListener$3_(NativeAdClickListener listener, VivoNativeExpressView view) {
        this.this$1 = listener;
        this.val$view = view;
    }

    @Override
    public void onBind(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams closeLayoutParams) {
        this.this$1.this$0.mViewBinder = viewBinder;
        if (!TextUtils.equals(this.this$1.this$0.showAdId, this.this$1.val$view.getAdId())) {
            this.this$1.this$0.showAdId = this.this$1.val$view.getAdId();
            this.this$1.this$0.register(this.val$view, (ViewGroup) viewBinder.getContainer(), this.this$1.val$view);
        }

    }
}
