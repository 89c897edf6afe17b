/*
 * Records an ad request's type and id. When a failure callback arrives, it marks the request
 * failed, keeps the code and message, and logs one line. Both failure methods go through fail and
 * differ only in the kind word written to the log.
 */
package app.sdk.ad.banner;

import java.util.HashMap;

import app.ads.config.xml.util.Logger2;

/**
 * An ad of the channel being loaded: its type, position id and extras, and the failure it ended in.
 */
public class AdInfo {
    public String type;
    public String adId;
    public HashMap<String, String> extras = new HashMap<>();
    public boolean failed;
    public String errorCode;
    public String errorMessage;

    public AdInfo(String type, String adId) {
        this.type = type;
        this.adId = adId;
    }

    public String getType() {
        return type;
    }

    public String getAdId() {
        return adId;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * The two trailing arguments are neither stored nor logged.
     */
    public void notifyLoadFailed(String code, String message, String extra, String extra2) {
        fail("load failed", code, message);
    }

    public void notifyError(String code, String message, String extra, String extra2) {
        fail("error", code, message);
    }

    private void fail(String kind, String code, String message) {
        // A later failure overwrites the earlier code and message; nothing in this class clears
        // failed.
        failed = true;
        errorCode = code;
        errorMessage = message;
        Logger2.log("AdInfo", type + " " + adId + " " + kind + ": " + code + " " + message);
    }
}
