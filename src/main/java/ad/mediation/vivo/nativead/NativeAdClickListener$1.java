package ad.mediation.vivo.nativead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ad.mediation.base.render.RenderCallbacks;

public class NativeAdClickListener$1 implements RenderCallbacks.OnRenderListener {
    public final NativeAdClickListener this$1;
    public final VivoNativeExpressView val$view;

    public NativeAdClickListener$1(NativeAdClickListener listener, VivoNativeExpressView view) {
        this.this$1 = listener;
        this.val$view = view;
    }

    @Override
    public void onBind(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams closeLayoutParams) {
        if (!TextUtils.equals(this.this$1.this$0.showAdId, this.this$1.val$view.getAdId())) {
            this.this$1.this$0.showAdId = this.this$1.val$view.getAdId();
            this.this$1.this$0.register(this.val$view, container, this.this$1.val$view);
        }
    }
}
