package shield.ads.core.slot;

import android.util.SparseArray;

/** The native ads waiting to be shown, by item id. */
public class AdFactory {
    private static final AdFactory instance = new AdFactory();
    final SparseArray<Object> items = new SparseArray<>();

    public static AdFactory getInstance() {
        return instance;
    }

    public synchronized Object getNativeData(int itemId) {
        return items.get(itemId);
    }

    public synchronized void putNativeData(int itemId, Object ad) {
        items.put(itemId, ad);
    }
}
