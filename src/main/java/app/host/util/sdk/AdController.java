package app.host.util.sdk;

/** Shows the ad that waits for the game window to come back into focus (a registered shower). */
public class AdController {
    private static final AdController instance = new AdController();
    private Runnable pending;

    public static AdController getInstance() {
        return instance;
    }

    public synchronized void setPending(Runnable show) {
        pending = show;
    }

    public void show() {
        Runnable show;
        synchronized (this) {
            show = pending;
            pending = null;
        }
        if (show != null) {
            show.run();
        }
    }
}
