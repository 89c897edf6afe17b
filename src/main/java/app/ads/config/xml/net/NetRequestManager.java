/*
 * Runs each request as a task on TaskExecutor, sending the params' JSON text, or an empty string
 * when params is null. It then passes the listener a NetResponse that holds the status code and
 * the body.
 */
package app.ads.config.xml.net;

import android.util.Log;


import org.json.JSONObject;

import app.ads.config.xml.thread.TaskExecutor;
import app.ads.core.common.http.HttpClient;
import app.ads.core.common.http.HttpResponse;

import java.net.HttpURLConnection;

/**
 * Sends requests off the main thread and hands the reply (its body when the code is 200) to the listener.
 */
public class NetRequestManager {
    public static NetRequestManager instance;

    /**
     * A lazily created, synchronized singleton, although the public field can still be assigned
     * directly.
     */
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
                    response = new HttpClient().request(url, params == null ? "" : params.toString());
                } catch (Exception e) {
                    // Any exception is turned into code -1 with an empty body, so the log line and
                    // the listener still run.
                    response = new HttpResponse(-1, "");
                }
                Log.d("NetRequestManager", tag + " " + url + " -> " + response.getCode());
                // The body is kept only for a 200 response; any other code, including -1, passes
                // an empty string.
                String body = response.getCode() == HttpURLConnection.HTTP_OK ? response.getBody() : "";
                // With a null listener, the request is still sent and logged, but no result is
                // delivered.
                if (listener != null) {
                    listener.onResponse(new NetResponse(response.getCode(), body));
                }
            }
        });
    }
}
