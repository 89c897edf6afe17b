package ads.sdk.internal.callback.manager;

import android.os.Handler;
import android.os.Looper;

public class AdCache {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // Runs the task on the main thread: now if already there, else next
    public static void application(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
