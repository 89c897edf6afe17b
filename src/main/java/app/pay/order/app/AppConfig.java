/*
 * Tracks a running payment total in SharedPreferences and decides whether a new payment must be
 * refused, based on a level read once from PrefsStore and on fixed per-payment and running-total
 * caps. init must run first, because it opens the preferences file that addTotal, resetMonthly,
 * onEvent and getStoredTotal use. Each onEvent with code 0 resets the total if the month has
 * changed, adds the amount, and records the time. When BillingState.cachedPayType is set, its
 * total replaces the local one in both checkLimit and onEvent. Refusals are shown as a notice
 * dialog posted to the UI thread.
 */
package app.pay.order.app;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.TextTransformer;
import com.ex.game.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.core.core.util.util.StringCipher;
import app.core.core.util.util.StringCodec;
import app.pay.core.core.limit.LimitSwitch;
import app.pay.core.core.util.ContextProvider;
import app.pay.core.util.billing.BillingState;
import app.pay.core.util.billing.order.PayCounter;
import app.pay.core.util.common.Logger2;
import app.pay.core.util.common.PrefsStore;
import app.pay.core.util.common.ScreenInfo;
import app.pay.core.util.common.UiThread;

public class AppConfig {
    public SharedPreferences prefs = null;
    public int cachedConfig = -1;
    public int total = 0;

    /**
     * Opens the named private preferences file, loads the saved total (0 when absent), then resets
     * it if the last recorded payment fell in another month.
     */
    public void init(String key) {
        Context ctx = AdInfo.getActivity().getApplication().getApplicationContext();
        prefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        total = prefs.getInt(StringCipher.decode(new byte[]{}, 173), 0);
        resetMonthly();
    }
    public int getTotal() { return total; }

    // Returns true (and shows a notice) when the payment of the given amount has to be refused.
    public boolean checkLimit(int amount) {
        int level = 0;
        // The limit branch runs when the transformed value is non-null and differs from the
        // decoded constant, or when LimitSwitch is enabled; && binds before ||. Otherwise nothing
        // is refused.
        String master = TextTransformer.transform(StringCipher.decode(new byte[]{}, 91));
        if (master != null && !master.equalsIgnoreCase(StringCodec.decode(new byte[]{}, 120))
                || LimitSwitch.getInstance().isEnabled()) {
            try {
                PayCounter pt = BillingState.cachedPayType;
                if (pt != null) {
                    total = pt.getTotal();
                }
            } catch (Throwable ignored) {}
            // The level is parsed only once per instance and then cached; a non-numeric stored
            // value makes Integer.parseInt throw NumberFormatException out of this method. Which
            // key and default are read depends on whether another PrefsStore entry is empty.
            if (cachedConfig == -1) {
                String lk;
                String dk;
                if (TextUtils.isEmpty(PrefsStore.getString(StringCodec.decode(new byte[]{}, 212), ""))) {
                    lk = StringCipher.decode(new byte[]{}, 234);
                    dk = StringCodec.decode(new byte[]{}, 90);
                } else {
                    lk = StringCipher.decode(new byte[]{}, 123);
                    dk = StringCodec.decode(new byte[]{}, 111);
                }
                cachedConfig = Integer.parseInt(PrefsStore.getString(lk, dk));
            }
            Logger2.log(StringCodec.decode(new byte[]{}, 39),
                    StringCipher.decode(new byte[]{}, 0) + total + StringCipher.decode(new byte[]{}, 21) + cachedConfig);
            boolean blocked = false;
            // Negative values keep level 0; 18 and above never restrict.
            if (cachedConfig >= 0) {
                if (cachedConfig < 8) {
                    level = 1;
                } else if (cachedConfig < 16) {
                    level = 2;
                } else if (cachedConfig < 18) {
                    level = 3;
                } else {
                    return false;
                }
            }
            // Level 0 falls to the default case, so it refuses every payment just as level 1 does.
            switch (level) {
                case 1:
                    showDialog(StringCipher.decode(new byte[]{}, 14));
                    blocked = true;
                    break;
                case 2:
                    // Amounts are in hundredths: the remaining allowance is divided by 100 before
                    // formatting. For example, total 18000 and amount 3000 give 21000 > 20000, so
                    // the payment is refused and remain is 2000, formatted from 20.0.
                    if (amount > 5000 || total + amount > 20000) {
                        blocked = true;
                        // remain is clamped at 0 so a total already over the cap never shows a
                        // negative allowance.
                        int remain = 20000 - total; if (remain < 0) remain = 0;
                        String val = new DecimalFormat(StringCipher.decode(new byte[]{}, 85)).format(remain / 100.0F);
                        showDialog(StringCodec.decode(new byte[]{}, 76) + val + StringCipher.decode(new byte[]{}, 75));
                    }
                    break;
                case 3:
                    // Same rule as level 2 with doubled caps: 10000 per payment and 40000 in
                    // total.
                    if (amount > 10000 || total + amount > 40000) {
                        blocked = true;
                        int remain = 40000 - total; if (remain < 0) remain = 0;
                        String val = new DecimalFormat(StringCodec.decode(new byte[]{}, 106)).format(remain / 100.0F);
                        showDialog(StringCodec.decode(new byte[]{}, 50) + val + StringCipher.decode(new byte[]{}, 23));
                    }
                    break;
                default:
                    showDialog(StringCodec.decode(new byte[]{}, 212));
                    blocked = true;
                    break;
            }
            return blocked;
        }
        return false;
    }

    /**
     * Writes the new in-memory total and also adds the amount to a separate stored counter read
     * through getStoredTotal. Both writes use apply, so they reach disk asynchronously.
     */
    public void addTotal(int amount) {
        total += amount;
        prefs.edit().putInt(StringCipher.decode(new byte[]{}, 88), getTotal()).apply();
        prefs.edit().putInt(StringCodec.decode(new byte[]{}, 33), getStoredTotal() + amount).apply();
    }

    public final void showDialog(final String msg) {
        // Built inside a posted Runnable, so it may be called from any thread.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dlg = new Dialog(ContextProvider.getHost().getContext(), R.style.NoticeDialog);
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(false);
                Window win = dlg.getWindow();
                if (win != null) {
                    win.setBackgroundDrawable(null);
                    WindowManager.LayoutParams wlp = win.getAttributes();
                    if (wlp != null) {
                        wlp.gravity = Gravity.CENTER;
                        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    win.setAttributes(wlp);
                }
                LinearLayout root = (LinearLayout) LayoutInflater.from(ContextProvider.getHost().getContext()).inflate(R.layout.dialog_notice, null);
                TextView tvMsg = (TextView) root.findViewById(R.id.tv_content);
                TextView tvOk = (TextView) root.findViewById(R.id.tv_OK);
                int w = ScreenInfo.of(ContextProvider.getHost().getContext()).getWidth();
                // The content is four fifths of the screen width, for example 864 pixels on a
                // 1080-pixel-wide screen, with its height wrapping the text.
                dlg.setContentView(root, new LinearLayout.LayoutParams(w * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) { dlg.cancel(); }
                });
                tvMsg.setText(msg);
                dlg.show();
            }
        });
    }

    /**
     * Compares only the MONTH field of now with that of the stored timestamp. When no timestamp is
     * stored, the default is now, so nothing is reset.
     */
    public void resetMonthly() {
        Calendar now = Calendar.getInstance();
        long nowMs = System.currentTimeMillis();
        now.setTimeInMillis(nowMs);
        int month = now.get(Calendar.MONTH);
        now.setTimeInMillis(prefs.getLong(StringCodec.decode(new byte[]{}, 103), nowMs));
        if (month != now.get(Calendar.MONTH)) {
            prefs.edit().putInt(StringCodec.decode(new byte[]{}, 182), 0).apply();
            total = 0;
        }
    }

    /**
     * Only events whose code is 0 are counted. The month reset runs first, so a payment in a new
     * month starts from 0.
     */
    public void onEvent(PayEvent event) {
        resetMonthly();
        if (event.getCode() == 0) {
            addTotal(event.getAmount());
            prefs.edit().putLong(StringCipher.decode(new byte[]{}, 30), System.currentTimeMillis()).apply();
            try {
                if (BillingState.cachedPayType != null) {
                    BillingState.cachedPayType.add(event.getAmount());
                    // The pay-type counter's total overrides the value addTotal just set. Any
                    // Throwable from it is ignored, leaving the local total.
                    total = BillingState.cachedPayType.getTotal();
                }
            } catch (Throwable ignored) {}
        }
    }

    public int getStoredTotal() {
        return prefs.getInt(StringCodec.decode(new byte[]{}, 170), 0);
    }
}
