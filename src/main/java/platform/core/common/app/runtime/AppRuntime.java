package platform.core.common.app.runtime;

import android.content.Context;

/** The application context, set when the game starts its SDKs. */
public class AppRuntime {
    private static final AppRuntime instance = new AppRuntime();
    private Context context;

    public static AppRuntime getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
