package app.host.bridge;

import java.util.HashMap;

/** The host's state shared with the bridge: the deep-link parameters the game was opened with, and the hide-ad flag. */
public class EventAgent {
    private static final EventAgent instance = new EventAgent();
    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    private int hideAdFlag;

    public static EventAgent getInstance() {
        return instance;
    }

    public synchronized void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
    }

    public synchronized HashMap<String, String> getDeeplinkParams() {
        return new HashMap<>(deeplinkParams);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }
}
