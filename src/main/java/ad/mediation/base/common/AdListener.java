package ad.mediation.base.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.banner.view.BaseSlotManager;

// The game's slot for an ad view: the activity it shows on; a handed-over view goes on top of its content
public class AdListener implements BaseSlotManager {
    private final Activity activity;
    private View view;

    public AdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    @Override
    public void track(View view, String value) {
        this.view = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        activity.addContentView(view, lp != null ? lp : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
