package ad.mediation.vivo.nativead;

import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.common.data.text.codec.ExtraStringCodec;
import ad.common.data.text.codec.StringCodec;
import ad.banner.view.AdMediator;
import ad.mediation.base.manager.CloseController;
import ad.mediation.common.base.log.Logger2;

public class NativeAdClickListener$1_ implements CloseController.OnCloseListener {
    public final NativeAdClickListener this$1;

    public NativeAdClickListener$1_(NativeAdClickListener listener) {
        this.this$1 = listener;
    }

    @Override
    public void onClose() {
        VivoNativeExpressView adAdView = (VivoNativeExpressView) this.this$1.this$0.mNativeViews.get(this.this$1.val$view.getAdId());
        if (adAdView != null) {
            adAdView.destroy();
        }

        this.this$1.this$0.mNativeViews.remove(this.this$1.val$view.getAdId());
        this.this$1.this$0.showingView = null;
        Logger2.debug(StringCodec.decode(new byte[]{}, 15), ExtraStringCodec.decode(new byte[]{}, 167));
        FrameLayout container = AdMediator.getInstance().getContainer(this.this$1.val$view.getType());
        if (container != null) {
            Logger2.debug(StringCodec.decode(new byte[]{}, 74), StringCodec.decode(new byte[]{}, 170) + this.this$1.val$view.getType());
        }

        if (container != null && this.this$1.val$view.isFullScreen()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            if (this.this$1.val$view.getType().equals(ExtraStringCodec.decode(new byte[]{}, 116)) || this.this$1.val$view.getType().equals(ExtraStringCodec.decode(new byte[]{}, 89))) {
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }

            container.setLayoutParams(layoutParams);
        }

    }
}
