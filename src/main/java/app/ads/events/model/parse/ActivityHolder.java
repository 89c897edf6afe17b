package app.ads.events.model.parse;

import org.json.JSONArray;

import app.ads.config.xml.net.NetRequestManager;
import app.ads.config.xml.net.NetResponse;
import app.ads.config.xml.net.RequestCallbacks;
import app.ads.config.xml.util.Logger2;

/**
 * Fetches the ad config from the server (the setting "app.ads.config.url", by default on this
 * machine) and hands the array it answers to the config parser as a server config (source 2).
 */
public class ActivityHolder {
    public static ActivityHolder instance;

    public static synchronized ActivityHolder getInstance() {
        if (instance == null) instance = new ActivityHolder();
        return instance;
    }

    public void fetch(final boolean force, final RequestCallbacks.ResponseListener callback) {
        String url = System.getProperty("app.ads.config.url", "http://127.0.0.1/ad/config");
        NetRequestManager.getInstance().sendRequest(url, null, new RequestCallbacks.ResponseListener() {
            @Override
            public void onResponse(NetResponse response) {
                try {
                    AppRuntime.getInstance().handleConfig(new JSONArray(response.getBody()), 2);
                } catch (Exception e) {
                    Logger2.log("ActivityHolder", "ad config not fetched (force " + force + "): " + e);
                }
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        }, "adConfig");
    }
}
