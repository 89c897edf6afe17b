/*
 * Builds an OK/Cancel dialog on the given Activity. OK looks up the package's launch intent when
 * tapped, and Cancel only closes the dialog. The instance keeps the dialog so dismiss can close it
 * later.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 应用安装完成后的提示：显示应用名，确认后打开该应用
 */
public class AppPrompt {
    private final Activity activity;
    private AlertDialog dialog;

    public AppPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String appName) {
        // Showing a window on a finishing activity would fail, so the call does nothing in that
        // case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(appName)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                        // No launch intent means the package has no launcher entry or is not
                        // installed; the tap then just closes the dialog.
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        // Only the dialog from the most recent show call is tracked here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
