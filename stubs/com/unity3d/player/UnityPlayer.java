// Stand-in for the Unity engine's player view (the engine is not rebuilt here): a plain dark view
// where the game would draw. UnitySendMessage records each message to the game's C# side in order
// and logs it, so that a run or a test can read what the game was told.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    private static final List<String[]> messages = new ArrayList<>();
    private boolean destroyed;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(30, 30, 60));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, method, message});
        }
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    /** The messages sent to the game so far, oldest first: {game object, method, message}. */
    public static List<String[]> getSentMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
