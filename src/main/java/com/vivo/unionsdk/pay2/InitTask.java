/*
 * Runnable that logs a line and then asks the manager to hide the assist view for the manager's
 * own package, passing a delay of 0.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.utils.LogUtils;

import strguard.runtime.core.codec.impl.StringDecoder2;
import strguard.runtime.core.codec.impl.AdCallback;

public class InitTask implements Runnable {
	public final VivoUnionManager controller;

	public InitTask(VivoUnionManager controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		LogUtils.d(StringDecoder2.decode(new byte[]{}, 192), AdCallback.decode(new byte[]{}, 124));
		VivoUnionManager.sendHideAssistView(this.controller,
				VivoUnionManager.getPackageName(this.controller), 0L,
				StringDecoder2.decode(new byte[]{}, 172));
	}
}
