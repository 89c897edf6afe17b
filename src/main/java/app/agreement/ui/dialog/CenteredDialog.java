/*
 * A Dialog that inflates a layout with a given style and sizes its window from dp values, centred
 * on screen.
 */
package app.agreement.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.agreement.ui.AgreementManager;

public class CenteredDialog extends Dialog {
    public CenteredDialog(Context context, float width, float height, int resLayout, int resStyle) {
        super(context, resStyle);
        setContentView(resLayout);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Width is always converted from dp, so negative layout constants work only for height.
        wlp.width = AgreementManager.dpToPx(context, width);
        // Negative heights are passed through unchanged as layout constants
        if (height < 0){
            // For example, -2f becomes WindowManager.LayoutParams.WRAP_CONTENT.
            wlp.height = (int) height;
        } else {
            wlp.height = AgreementManager.dpToPx(context, height);
        }
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
    }
}
