/*
 * Dismisses the manager's progress dialog for the activity. It then shows a short toast with a
 * looked-up string, but only when a login helper exists and its state is not 0.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;

import stringguard.runtime.core.decode.codec.AdCallback;

public class ShowToastTask implements Runnable {

    public final VivoUnionManager owner;

    public final Activity activity;

    public ShowToastTask(VivoUnionManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        VivoUnionManager.dismissProgressDialog(owner,activity);

        // The null check comes first, so a missing login helper skips the toast instead of
        // throwing; a state of 0 also skips it.
        if((VivoUnionManager.getLoginHelper(owner) != null) && (VivoUnionManager.getLoginHelper(owner).getState() != 0)){
            Toast.makeText(VivoUnionManager.getContext(owner), Constants.getString(AdCallback.decode(new byte[]{}, 72)),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
