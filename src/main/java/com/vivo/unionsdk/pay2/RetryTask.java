/*
 * Runnable that logs its code and then calls launch(true) on the manager's login helper; the code
 * is used only in the log line.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.utils.LogUtils;

import strguard.runtime.core.codec.impl.StringDecoder2;
import strguard.runtime.core.codec.impl.AdCallback;

public class RetryTask implements Runnable {
	public final VivoUnionManager controller;
	public final int code;

	public RetryTask(VivoUnionManager controller, int code) {
		this.controller = controller;
		this.code = code;
	}

	@Override
	public void run() {
		LogUtils.d(AdCallback.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 219)
				+ this.code);
		VivoUnionManager.getLoginHelper(this.controller).launch(true);
	}
}
