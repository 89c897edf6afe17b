/*
 * Keeps one lazily created shared instance that forwards window focus changes to a single
 * registered AdCallback.
 */
package app.host.bridge;

import app.sdk.sdk.util.util.TextDecoder;

public class ApiOwner {

    public static ApiOwner instance;

    public ApiOwner() {
        TextDecoder.decode(new byte[]{}, 148);
        callback = null;
    }

    public static ApiOwner getInstance() {
        if (instance == null) {
            instance = new ApiOwner();
        }
        return instance;
    }


    public AdCallback callback;

    public interface AdCallback {
        public void onFocusChanged(boolean hasFocus);
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * setCallback must run first, because the constructor leaves callback null and this call does
     * not check it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        callback.onFocusChanged(hasFocus);
    }
}
