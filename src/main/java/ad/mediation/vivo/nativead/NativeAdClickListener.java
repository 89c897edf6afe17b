package ad.mediation.vivo.nativead;

import ad.banner.view.AdItem;

// The native-express agent's listener for one ad item; its render and close callbacks act on the agent
public class NativeAdClickListener {
    public final NativeExpressAgent this$0;
    public final AdItem val$view;

    public NativeAdClickListener(NativeExpressAgent agent, AdItem item) {
        this.this$0 = agent;
        this.val$view = item;
    }
}
