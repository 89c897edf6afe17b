/*
 * Holds the callbacks that bind one ad item's vivo express view into the game's layout and remove
 * it again, all acting on a shared NativeExpressAgent. Both render listeners register the view
 * through the agent only when the agent's showAdId differs from the item's ad id, and they record
 * that id first, so a repeated bind for the same ad does not add the view twice. The close
 * listener destroys the stored view, removes it from the agent's map, clears the showing view and
 * resets the container's size for full-screen items.
 */
package ad.mediation.vivo.nativead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;
import ad.common.data.text.codec.ExtraStringCodec;
import ad.common.data.text.codec.StringCodec;
import ad.mediation.base.manager.CloseController;
import ad.mediation.base.render.RenderCallbacks;
import ad.mediation.base.render.ViewBinder;
import ad.mediation.common.base.log.Logger2;

// The native-express agent's listener for one ad item; its render and close callbacks act on the agent
public class NativeAdClickListener {
    /**
     * The agent is shared with the listeners of other items, so showAdId, the view map and the
     * showing view are common state.
     */
    public final NativeExpressAgent agent;
    public final AdItem item;

    public NativeAdClickListener(NativeExpressAgent agent, AdItem item) {
        this.agent = agent;
        this.item = item;
    }

    public static class RenderListener implements RenderCallbacks.OnRenderListener {
        public final NativeAdClickListener listener;
        public final VivoNativeExpressView view;

        public RenderListener(NativeAdClickListener listener, VivoNativeExpressView view) {
            this.listener = listener;
            this.view = view;
        }

        @Override
        public void onBind(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams closeLayoutParams) {
            // TextUtils.equals counts two nulls as equal, so an item with a null ad id is never
            // registered while showAdId is still null.
            if (!TextUtils.equals(this.listener.agent.showAdId, this.listener.item.getAdId())) {
                this.listener.agent.showAdId = this.listener.item.getAdId();
                this.listener.agent.register(this.view, container, this.listener.item);
            }
        }
    }

    public static class CloseListener implements CloseController.OnCloseListener {
        public final NativeAdClickListener listener;

        public CloseListener(NativeAdClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClose() {
            // The stored view is cast to an express view; if no view is stored for this ad id, the
            // destroy step is skipped.
            VivoNativeExpressView adAdView = (VivoNativeExpressView) this.listener.agent.mNativeViews.get(this.listener.item.getAdId());
            if (adAdView != null) {
                adAdView.destroy();
            }

            // Removal and clearing run even when no view was found, so after a close the agent has
            // no showing view.
            this.listener.agent.mNativeViews.remove(this.listener.item.getAdId());
            this.listener.agent.showingView = null;
            Logger2.debug(StringCodec.decode(new byte[]{}, 15), ExtraStringCodec.decode(new byte[]{}, 167));
            FrameLayout container = AdMediator.getInstance().getContainer(this.listener.item.getType());
            if (container != null) {
                Logger2.debug(StringCodec.decode(new byte[]{}, 74), StringCodec.decode(new byte[]{}, 170) + this.listener.item.getType());
            }

            // Only full-screen items resize the container. Items of the two listed types return to
            // wrap-content height and keep their width; every other type fills its parent in both
            // directions.
            if (container != null && this.listener.item.isFullScreen()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                if (this.listener.item.getType().equals(ExtraStringCodec.decode(new byte[]{}, 116)) || this.listener.item.getType().equals(ExtraStringCodec.decode(new byte[]{}, 89))) {
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                }

                container.setLayoutParams(layoutParams);
            }

        }
    }

    public static class BinderRenderListener implements RenderCallbacks.OnBinderRenderListener {
        public final NativeAdClickListener listener;
        public final VivoNativeExpressView view;

        public BinderRenderListener(NativeAdClickListener listener, VivoNativeExpressView view) {
            this.listener = listener;
            this.view = view;
        }

        @Override
        public void onBind(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams closeLayoutParams) {
            // The binder is saved on the agent before the id check, so it is replaced even when
            // the bind repeats the same ad.
            this.listener.agent.mViewBinder = viewBinder;
            if (!TextUtils.equals(this.listener.agent.showAdId, this.listener.item.getAdId())) {
                this.listener.agent.showAdId = this.listener.item.getAdId();
                // The binder's container is cast to ViewGroup because the agent's register needs
                // one.
                this.listener.agent.register(this.view, (ViewGroup) viewBinder.getContainer(), this.listener.item);
            }

        }
    }
}
