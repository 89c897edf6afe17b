/*
 * Reschedules the manager's delayed task when a broadcast arrives for one fixed scheme-specific
 * value with one of two accepted actions. It logs the action and the value, then filters on both.
 * Other broadcasts only produce the log line.
 */
package com.vivo.unionsdk.pay2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LogUtils;

import strguard.runtime.core.codec.impl.StringDecoder2;
import strguard.runtime.core.codec.impl.AdCallback;

public class PackageReceiver extends BroadcastReceiver {
	public final VivoUnionManager controller;

	public PackageReceiver(VivoUnionManager controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Uri data = intent.getData();
		// With no data URI the value stays null. The equals call below is made on the constant, so
		// null simply fails the match without throwing.
		String schemeSpecificPart = null;
		if (data != null) {
			schemeSpecificPart = data.getSchemeSpecificPart();
		}

		LogUtils.d(StringDecoder2.decode(new byte[]{}, 5),
				StringDecoder2.decode(new byte[]{}, 12)
						+ action + StringDecoder2.decode(new byte[]{}, 21)
						+ schemeSpecificPart);
		if (AdCallback.decode(new byte[]{}, 67).equals(schemeSpecificPart)) {
			// Re-run the init task shortly after a matching package action
			if (StringDecoder2.decode(new byte[]{}, 76).equals(action)
					|| StringDecoder2.decode(new byte[]{}, 129).equals(action)) {
				// Removing before posting restarts the 500 ms countdown. If broadcasts arrive in a
				// burst, the task runs once, 500 ms after the last one.
				VivoUnionManager.getMainHandler(this.controller)
						.removeCallbacks(VivoUnionManager.getDelayedTask(this.controller));
				VivoUnionManager.getMainHandler(this.controller)
						.postDelayed(VivoUnionManager.getDelayedTask(this.controller), 500L);
			}
		}

	}
}
