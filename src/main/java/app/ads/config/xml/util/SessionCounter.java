package app.ads.config.xml.util;

/**
 * Counts the app's sessions: each init of the store is one session, kept in the store.
 */
public class SessionCounter {
    public static final String KEY = "session_count";
    public static SessionCounter instance;

    public static synchronized SessionCounter getInstance() {
        if (instance == null) instance = new SessionCounter();
        return instance;
    }

    public void init() {
        PrefsStore.putInt(KEY, getCount() + 1);
    }

    public int getCount() {
        return PrefsStore.getInt(KEY, 0);
    }
}
