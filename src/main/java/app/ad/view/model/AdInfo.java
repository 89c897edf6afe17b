package app.ad.view.model;

import com.talmetec.AnalyticsSender;

import java.util.HashMap;

/**
 * The ad a popup or banner view shows: its position, the popup type that follows it when it closes
 * (-1 none), and the events it reports to the game's analytics.
 */
public class AdInfo {
    public enum AdType {AD_TYPE_BANNER, AD_TYPE_POPUP, AD_TYPE_CLOSE}

    public String position;
    public int type;
    public long time = System.currentTimeMillis();
    public Runnable popup;

    public AdInfo(String position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getEvent(String name) {
        return name + "_" + position;
    }

    public void showPopup() {
        if (popup != null) {
            popup.run();
        }
    }

    public static void report(String event, AdType type, long time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type.name());
        params.put("time", String.valueOf(time));
        AnalyticsSender.onEvent(event, params);
    }

    public void track(String event, String value, String extra, String extra2) {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", position);
        params.put("value", value);
        AnalyticsSender.onEvent(event, params);
    }

    public void release() {
        popup = null;
    }
}
