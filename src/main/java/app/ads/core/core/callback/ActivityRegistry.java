package app.ads.core.core.callback;

/** The app's main (launcher) activity, by its local class name. */
public class ActivityRegistry {
    private static final ActivityRegistry instance = new ActivityRegistry();
    private String mainActivityName = "";

    public static ActivityRegistry getInstance() {
        return instance;
    }

    public String getMainActivityName() {
        return mainActivityName;
    }

    public void setMainActivityName(String name) {
        mainActivityName = name;
    }
}
