/*
 * Starts a sign-pay request, or stores it as pending action 5 with a progress dialog when the SDK
 * is not ready. When ready, info that fails check() gets result -3, after the info is logged. If
 * isOldClientVersion returns false, the result is -1. Otherwise the callback is registered under
 * the agreement number, the uid is filled from the plugin target when empty, and JumpCommand 49 is
 * sent.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.ExtraParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.LogUtils;

import strguard.runtime.core.codec.impl.AdCallback;

public class SignPayTask implements Runnable {
	public final VivoUnionManager controller;
	public final SignPayInfo info;
	public final SignPayResultCallback callback;
	public final Activity activity;

	public SignPayTask(VivoUnionManager controller, SignPayInfo info, SignPayResultCallback callback, Activity activity) {
		this.controller = controller;
		this.info = info;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (VivoUnionManager.isSdkReady(this.controller)) {
			VivoUnionManager.setPendingAction(this.controller, -1);
			if (this.info.check()) {
				if (VivoUnionManager.getSecretaryManager(this.controller).isOldClientVersion(this.activity)) {
					// The callback is keyed by the CP agreement number before the command is sent,
					// so a result can be matched to the request by that number.
					VivoUnionManager.getSignPayCallbacks(this.controller).put(this.info.getCpAgreementNo(), this.callback);
					if (TextUtils.isEmpty(this.info.getUid())) {
						// The uid is filled only when empty. If no plugin is found for the
						// package, it stays empty and command 49 is still sent.
						ExtraParams params = PluginManager.getInstance().getPluginByPackage(VivoUnionManager.getPackageName(this.controller));
						if (params != null) {
							this.info.setUid(params.getTarget());
						}
					}

					JumpCommand command = new JumpCommand(this.activity, 49, this.info.toMapParams());
					CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
				} else {
					// Result -1 with a null result object; no command is sent and no callback is
					// registered.
					this.callback.onSignPayResult(-1, null);
				}
			} else {
				LogUtils.i(AdCallback.decode(new byte[]{}, 106), this.info.toString());
				// Result -3 with a null result object, after the info is logged.
				this.callback.onSignPayResult(-3, null);
			}
		} else {
			VivoUnionManager.setPendingAction(this.controller, 5);
			VivoUnionManager.setPendingActivity(this.controller, this.activity);
			VivoUnionManager.setSignPayInfo(this.controller, this.info);
			VivoUnionManager.setSignPayCallback(this.controller, this.callback);
			VivoUnionManager.showProgressDialog(this.controller, this.activity);
		}

	}
}
