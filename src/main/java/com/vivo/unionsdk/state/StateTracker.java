package com.vivo.unionsdk.state;

/**
 * The last connection state of the platform client app.
 */
public class StateTracker {
    private static final StateTracker INSTANCE = new StateTracker();
    private int state = -1;

    public static StateTracker getInstance() {
        return INSTANCE;
    }

    public void updateState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
