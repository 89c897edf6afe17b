package app.ads.config.xml.net;

import android.util.Log;

import java.net.URL;

import org.json.JSONObject;

import app.ads.config.xml.thread.TaskExecutor;
import app.ads.core.common.http.HttpClient;
import app.ads.core.common.http.HttpResponse;

/**
 * Sends requests off the main thread. A url without a host is taken relative to the server that the
 * setting "app.net.server" names (by default this machine).
 */
public class NetRequestManager {
    public static NetRequestManager instance;

    public static synchronized NetRequestManager getInstance() {
        if (instance == null) instance = new NetRequestManager();
        return instance;
    }

    public void sendRequest(final String url, final JSONObject params, final RequestCallbacks.ResponseListener listener, final String tag) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    String target = new URL(new URL(System.getProperty("app.net.server", "http://127.0.0.1")), url).toString();
                    response = new HttpClient().request(target, params == null ? "" : params.toString());
                } catch (Exception e) {
                    response = new HttpResponse(-1, "");
                }
                Log.d("NetRequestManager", tag + " " + url + " -> " + response.getCode());
                String body = response.getCode() == 200 ? response.getBody() : "";
                if (listener != null) {
                    listener.onResponse(new NetResponse(response.getCode(), body));
                }
            }
        });
    }
}
