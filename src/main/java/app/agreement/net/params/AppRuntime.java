/*
 * Shows a centered two-button dialog that back presses and outside touches cannot close. Clicks on
 * the two buttons go to the DialogCallback given through setCallback. Only the accept button
 * closes the dialog, and only when a callback is present.
 */
package app.agreement.net.params;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.agreement.net.params.listener.DialogCallback;
import com.ex.game.vivo.R;

/**
 * 描述 ：不可取消的双按钮对话框，点击事件交给回调处理
 */
public class AppRuntime extends Dialog implements View.OnClickListener {

    public DialogCallback callback;

    public AppRuntime(Context context) {
        this(context, R.style.sop);
    }

    public AppRuntime(Context context, int themeResId) {
        super(context, themeResId);
        // Together with the empty onBackPressed, this leaves dismiss on accept as the only way the
        // dialog closes itself.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.lds);

        findViewById(R.id.gnl).setOnClickListener(this);
        findViewById(R.id.pwa).setOnClickListener(this);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // do nothing
        return false;
    }

    @Override
    public void onClick(View v) {
        // Reject notifies the callback but leaves the dialog open, so closing it is up to the
        // callback.
        if (v.getId() == R.id.gnl) {
            if (callback != null) {
                callback.onReject();
            }
        } else if (v.getId() == R.id.pwa) {
            if (callback != null) {
                callback.onAccept();
                // Skips dismiss when the dialog is no longer showing, for example if onAccept
                // already closed it.
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

}
