package app.host.sdk.sdk.util;

/** The host's state number (4: the game activity is created). */
public class AppState {
    private static volatile int state;

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }
}
