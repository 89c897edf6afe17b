/*
 * Holds the callback interface that is handed a NetResponse once a request has an answer.
 */
package app.ads.config.xml.net;

public class RequestCallbacks {
    public interface ResponseListener {
        void onResponse(NetResponse response);
    }
}
