package com.vivo.unionsdk.state;

/**
 * The session of the connection to the platform client app.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private String sessionId;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        sessionId = null;
    }
}
