package ad.mediation.vivo.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.HashMap;

import ad.banner.view.AdItem;
import ad.mediation.base.channel.mediation.ViewHelper;
import ad.mediation.base.render.ViewBinder;

// The native-express agent: keeps the express view of each ad id and the one that shows
public class NativeExpressAgent {
    public String showAdId;
    public HashMap<String, View> mNativeViews = new HashMap<>();
    public View showingView;
    public ViewBinder mViewBinder;

    // Puts the express view into the game's container and counts it shown
    public void register(VivoNativeExpressView view, ViewGroup container, AdItem item) {
        ViewHelper.removeView(view);
        container.addView(view);
        mNativeViews.put(item.getAdId(), view);
        showingView = view;
        item.reportShow();
    }
}
