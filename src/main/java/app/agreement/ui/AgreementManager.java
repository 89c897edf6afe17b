/*
 * Keeps a process-wide instance that records and reads the user's agreement choice in private
 * SharedPreferences. requestAgreement checks isAgreed first. If the choice is already stored, the
 * listener fires at once. Otherwise the listener is stored on the instance and AgreementActivity
 * is started with the theme colour as an extra. dpToPx is a shared density helper that dialogs
 * also use.
 */
package app.agreement.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belrezo.AgreementActivity;

import java.lang.ref.WeakReference;

import app.agreement.common.util.text.codec.StringDecoder;
import app.agreement.common.util.text.codec.StringDecoder2;

public class AgreementManager {

    /**
     * Created lazily by getInstance without synchronization; the first context passed fixes the
     * stored context for the life of the instance.
     */
    public static AgreementManager instance;

    public AgreementListener listener;

    public WeakReference<Context> contextRef;

    public AgreementManager(Context context) {
        // Holding the application context weakly avoids keeping the caller's Activity alive.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    public static void requestAgreement(Activity activity, int themeColor, AgreementListener listener) {
        if (!AgreementManager.getInstance(activity).isAgreed()) {
            AgreementManager.getInstance(activity).listener = listener;
            Intent intent = new Intent(activity, AgreementActivity.class);
            intent.putExtra(StringDecoder.configName(new byte[]{}, 0xC7), themeColor);
            activity.startActivity(intent);
        } else {
            // On this path the listener is not stored on the instance.
            listener.onAgreed();
        }
    }

    public static AgreementManager getInstance(Context context) {
        if (instance == null) instance = new AgreementManager(context);
        return instance;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5
        // = 26.75, stored as 26.
        return (int) (dp * scale + 0.5f);
    }

    public void saveAgreed() {
        // If the context has been collected, nothing is written.
        if (contextRef.get() != null){
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(StringDecoder2.configName(new byte[]{}, 0xE0), Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecoder2.configName(new byte[]{}, 0x7D), true);
            editor.commit();
        }
    }

    public void saveRefused() {
        if (contextRef.get() != null){
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(StringDecoder.configName(new byte[]{}, 0xED), Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecoder2.configName(new byte[]{}, 0xFA), false);
            editor.commit();
        }
    }

    public boolean isAgreed() {
        if (contextRef.get() != null){
            SharedPreferences sharedPreferences = contextRef.get().getSharedPreferences(StringDecoder.configName(new byte[]{}, 0xAF), Context.MODE_PRIVATE);
            // Returns false when the key is absent, and also when the context is gone.
            return sharedPreferences.getBoolean(StringDecoder2.configName(new byte[]{}, 0x27), false);
        } else {
            return false;
        }
    }
}
