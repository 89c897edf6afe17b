/*
 * Holds one ad request's string parameters and tracks the request's status, and the many callback
 * methods the agents use all lead to setStatus or fail. Each status change is logged. A move from
 * shown to closed posts a result event (type 3) on the default EventBus, and so does each failure,
 * while each click posts type 0. If the item carries the message key, its result goes out as a
 * ResultEvent with code 21 instead, and the key is removed. Getters read the parameter map and
 * give an empty string for absent keys.
 */
package ad.banner.view;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ad.common.common.base.base.StringDecoder;
import ad.common.common.base.base.StringDecoder2;
import ad.mediation.agent.NativeAdInternalListener;
import ad.mediation.base.ad.NativeAdHolder;
import com.solvelio.ResultEvent;
import org.greenrobot.eventbus.EventBus;
import sdk.core.game.AdCallback;

// One ad slot asked for by the game: its parameters (type, position id, app id, display config) and
// the state the ad agents report back (loading, ready, shown, closed, failed).
public class AdItem {
    // keys shared with the splash parameters the channel facade builds
    public static final String KEY_POS_ID = StringDecoder2.decode(new byte[]{}, 61);
    public static final String KEY_APP_ID = StringDecoder2.decode(new byte[]{}, 194);
    public static final String KEY_TYPE = StringDecoder.decode(new byte[]{}, 133);
    public static final String KEY_SLOT_ID = "slotId";
    public static final String KEY_FULL_SCREEN = "fullScreen";
    public static final String KEY_MESSAGE = "message";

    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_READY = 2;
    public static final int STATUS_SHOWN = 3;
    public static final int STATUS_CLOSED = 4;
    public static final int STATUS_FAILED = 5;

    private static final String TAG = "AdItem";
    /**
     * Static and atomic, so each item gets a distinct id starting at 1, even when items are built
     * on different threads.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final int id = nextId.getAndIncrement();
    private final HashMap<String, String> params;
    private int status = STATUS_NONE;
    private int clicks;
    private String errorCode = "";
    private String errorMsg = "";
    private NativeAdHolder nativeAd;
    private NativeAdInternalListener adListenerInternal;

    public AdItem(HashMap<String, String> params) {
        // A null map becomes an empty one, so no getter sees a null map; a non-null map is kept as
        // the same object, so putParam also changes the caller's map.
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public static class Messages {
        public static final int CLOSE_TAG = 1;
        public static final int FAIL_TAG = 2;
        public static final int CONTEXT_TAG = 3;
        public static final int SHOW_TAG = 4;
        public static final int DISMISS_TAG = 5;
        public static final int ERROR_TAG = 6;
        public static final int CLICK_TAG = 7;
    }

    // Events of an ad that has no slot of the game (the start splash), by its position key
    public static void trackEvent(String event, int tag, String key) {
        Log.i(TAG, event + " " + tag + " " + key);
    }

    public int getId() {
        return id;
    }

    public int getSlotId() {
        try {
            // A missing slot id comes back from getConfig as "", which fails to parse, so -1 means
            // absent or not numeric; "12" gives 12 and "x" gives -1.
            return Integer.parseInt(getConfig(KEY_SLOT_ID));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getPosId() {
        return getConfig(KEY_POS_ID);
    }

    public String getAdId() {
        return getPosId();
    }

    public String getAppId() {
        return getConfig(KEY_APP_ID);
    }

    public String getType() {
        return getConfig(KEY_TYPE);
    }

    public String getValue(String key) {
        return params.get(key);
    }

    public String getConfig(String key) {
        String value = params.get(key);
        // Unlike getValue, an absent key gives "" rather than null.
        return value == null ? "" : value;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public boolean isFullScreen() {
        // Only the exact string "1" counts as full screen; "true" or a missing key give false.
        return "1".equals(params.get(KEY_FULL_SCREEN));
    }

    public String getShowInfo() {
        // For example, type "a" and position "p" give "a,p"; if both are absent the result is just
        // ",".
        return getType() + "," + getPosId();
    }

    public int getStatus() {
        return status;
    }

    public int getClicks() {
        return clicks;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public NativeAdHolder getNativeAd() {
        return nativeAd;
    }

    public void setAdListenerInternal(NativeAdInternalListener listener) {
        this.adListenerInternal = listener;
    }

    /**
     * The holder is stored before the item is marked ready, so getNativeAd returns it once the
     * status is ready.
     */
    public void onNativeReady(NativeAdHolder holder) {
        this.nativeAd = holder;
        setStatus(STATUS_READY);
    }

    private void setStatus(int status) {
        Log.i(TAG, getType() + " " + getPosId() + " status " + this.status + " -> " + status);
        // The old status is kept because the close result is posted only on a move from shown to
        // closed; closing an item that never showed, or closing it a second time, posts nothing.
        int shown = this.status;
        this.status = status;
        if (shown == STATUS_SHOWN && status == STATUS_CLOSED) {
            // Code 0 tells the game that the shown ad closed normally.
            post(3, "0");
        }
    }

    // The game's ad event (GameActivity.adevent): 0 a click, 3 the result (errorCode 0 when the shown ad
    // closed); a message ad's result goes to the game's message-ad result, and ends its mark
    private void post(int eventType, String code) {
        int errorCode;
        try {
            // A code that is not numeric, including the "" that fail stores for a null code, is
            // sent as -1.
            errorCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            errorCode = -1;
        }
        AdCallback event = new AdCallback(eventType, getAdId(), getType(), errorCode);
        // Only a result (type 3) of an item that carries the message key is rerouted; clicks
        // always post the plain AdCallback.
        boolean message = eventType == 3 && params.containsKey(KEY_MESSAGE);
        if (message) {
            // Removing the key ends the item's message mark, so a later result on the same item
            // posts a plain AdCallback.
            params.remove(KEY_MESSAGE);
        }
        EventBus.getDefault().post(message ? new ResultEvent(21, event.toString()) : event);
    }

    private void fail(String code, String msg) {
        // Null code and message are stored as "", so getErrorMsg never returns null.
        this.errorCode = code == null ? "" : code;
        this.errorMsg = msg == null ? "" : msg;
        Log.w(TAG, getType() + " " + getPosId() + " failed " + errorCode + " " + errorMsg);
        // setStatus posts nothing here because the new status is not closed, so each failure posts
        // exactly one result, carrying the parsed error code.
        setStatus(STATUS_FAILED);
        post(3, errorCode);
    }

    // loading
    public void prepare() {
        setStatus(STATUS_LOADING);
    }

    public void notifyLoading() {
        setStatus(STATUS_LOADING);
    }

    public void markLoadFinished() {
        Log.i(TAG, getType() + " " + getPosId() + " load finished");
    }

    // ready to show
    public void show() {
        setStatus(STATUS_READY);
    }

    public void notifyLoaded() {
        setStatus(STATUS_READY);
    }

    public void markReady() {
        setStatus(STATUS_READY);
    }

    public void reportLoaded() {
        setStatus(STATUS_READY);
    }

    public void reportReady() {
        setStatus(STATUS_READY);
    }

    // shown
    public void markShown() {
        setStatus(STATUS_SHOWN);
    }

    public void onShow() {
        setStatus(STATUS_SHOWN);
    }

    public void notifyShown() {
        setStatus(STATUS_SHOWN);
    }

    public void reportShow() {
        setStatus(STATUS_SHOWN);
    }

    public void reportShowed() {
        setStatus(STATUS_SHOWN);
    }

    public void reportExposure() {
        setStatus(STATUS_SHOWN);
    }

    public void onAdExposed() {
        setStatus(STATUS_SHOWN);
    }

    // clicked
    public void onClick() {
        // Each click raises the counter and posts a type-0 event with code 0; the status stays as
        // it was.
        clicks++;
        post(0, "0");
    }

    public void onAdClicked() {
        onClick();
    }

    public void notifyClick() {
        onClick();
    }

    public void reportClick() {
        onClick();
    }

    // closed
    public void onClose() {
        // The internal listener, when one is set, asks the native agent to close the item's
        // message before the status moves to closed and any close result is posted.
        if (adListenerInternal != null) {
            adListenerInternal.onClose();
        }
        setStatus(STATUS_CLOSED);
    }

    public void dismiss() {
        setStatus(STATUS_CLOSED);
    }

    public void notifyClosed() {
        setStatus(STATUS_CLOSED);
    }

    public void reportClosed() {
        setStatus(STATUS_CLOSED);
    }

    public void release() {
        // The native holder is dropped. A failed item keeps its failed status and error, and any
        // other status becomes closed, which posts a result only if the ad was shown.
        nativeAd = null;
        if (status != STATUS_FAILED) {
            setStatus(STATUS_CLOSED);
        }
    }

    // failed: (where, what) or (where, what, code, message)
    public void showError(String where, String what) {
        fail(where, what);
    }

    public void reportError(String code, String msg) {
        fail(code, msg);
    }

    public void reportFailed(String code, String msg) {
        fail(code, msg);
    }

    public void notifyVideoError(String code, String msg) {
        fail(code, msg);
    }

    public void reportError(String where, String what, String code, String msg) {
        // A null or empty message is replaced by where and what joined with a space, so where
        // "load" and what "timeout" give "load timeout"; the code passes through unchanged.
        fail(code, TextUtils.isEmpty(msg) ? where + " " + what : msg);
    }

    public void reportInvalid(String where, String what, String code, String msg) {
        reportError(where, what, code, msg);
    }

    public void onAdFailed(String where, String what, String code, String msg) {
        reportError(where, what, code, msg);
    }

    public void fail(String where, String what, String code, String msg) {
        reportError(where, what, code, msg);
    }

    public void notifyShowFailed(String where, String what, String code, String msg) {
        reportError(where, what, code, msg);
    }

    public void notifyLoadFailed(String where, String what, String code, String msg) {
        reportError(where, what, code, msg);
    }

    public void notifyError(String where, String what, String code, String msg) {
        reportError(where, what, code, msg);
    }
}
