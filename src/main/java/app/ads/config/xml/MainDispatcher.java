/*
 * Routes messages handled on the Android main thread to a list of callbacks. One instance is
 * created in a nested holder class when getInstance is first called. Each message it handles goes
 * to every registered callback, or an error is logged when there are none.
 */
package app.ads.config.xml;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.core.text.codec.strings.PrimaryStrings;

public class MainDispatcher extends Handler {
    public static final String TAG = MainDispatcher.class.getSimpleName();
    public Vector<CacheEntry> listeners = new Vector<>();

    public interface CacheEntry {
        void onMessage(Message message);
    }

    public MainDispatcher() {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // builds the instance.
        super(Looper.getMainLooper());
        Log.e(TAG, PrimaryStrings.decode(new byte[]{}, 209));
    }

    public static MainDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.getListenerCount() > 0) {
            this.dispatch(msg);
        } else {
            Log.e(TAG, PrimaryStrings.decode(new byte[]{}, 173));
        }

    }

    public synchronized int getListenerCount() {
        return this.listeners.size();
    }

    // Notifies listeners from the most recently added to the oldest.
    public final void dispatch(Message msg) {
        // toArray copies the listeners first, so callbacks that add or remove listeners during
        // dispatch do not disturb this loop.
        Object[] data = this.listeners.toArray();

        for(int i = data.length - 1; i >= 0; --i) {
            CacheEntry onMessage = (CacheEntry)data[i];
            onMessage.onMessage(msg);
        }

    }

    public static class InstanceHolder {
        public static final MainDispatcher instance3 = new MainDispatcher();

        public static MainDispatcher getInstance() {
            return instance3;
        }
    }
}
