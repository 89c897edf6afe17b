package ad.mediation.agent.ad;

import android.view.View;

// A loaded native ad as the native agent keeps it: the SDK's response, the ad type and its video view
public class ActivityHolder {
    protected Object nativeResponse;
    protected String adType;
    protected View videoView;

    public Object getNativeResponse() {
        return nativeResponse;
    }

    public String getAdType() {
        return adType;
    }

    public View getVideoView() {
        return videoView;
    }
}
