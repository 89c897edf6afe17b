/*
 * Decides, per ad id, whether to keep a version record in SharedPreferences. If the id's hash
 * falls within a configured percentage, the SDK version joined with the plugin version is stored;
 * otherwise a key is removed. One shared instance is created lazily with double-checked locking on
 * a volatile field.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import obfuscation.strings.runtime.codec.impl.StringDecoder2;
import obfuscation.strings.runtime.codec.impl.AdCallback;

public class SamplingGate {

	private static final String versionInfo = SDKStatus.getSDKVersion()
			+ StringDecoder2.decode(new byte[] { }, 252)
			+ GDTADManager.getInstance().getPM().getPluginVersion();

	/**
	 * Read once when the class initializes, so later setting changes are not seen. With the
	 * default of 0, no id passes, since the sampled value is never below 0.
	 */
	private static int sampleThreshold = GDTADManager.getInstance().getSM()
			.getInteger(AdCallback.decode(new byte[] {}, 173), 0);

	private static volatile SamplingGate instance;

	private SamplingGate() {

	}

	private void clearRecord() {

		SharedPreferences preferences = GDTADManager.getInstance()
				.getAppContext().getApplicationContext()
				.getSharedPreferences(AdCallback.decode(new byte[] {}, 239), Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.remove(AdCallback.decode(new byte[] {}, 35));
		editor.apply();
	}

	public static SamplingGate getInstance() {

		if (instance == null) {
			synchronized (SamplingGate.class) {
				if (instance == null) {
					instance = new SamplingGate();
				}
			}

		}
		return instance;

	}

	private void saveRecord() {

		SharedPreferences preferences = GDTADManager.getInstance()
				.getAppContext().getApplicationContext()
				.getSharedPreferences(AdCallback.decode(new byte[] {}, 0), Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(StringDecoder2.decode(new byte[] {}, 250), versionInfo);
		editor.apply();
	}

	public void checkSample(String aid) {

		try {
			// The id is sampled by its hash against the configured percentage
			if (!TextUtils.isEmpty(aid)
					&& (Math.abs(aid.hashCode() % 100) < sampleThreshold)) {
				// Example: a hash of -1234 gives -1234 % 100 = -34, abs 34. With a threshold of
				// 50, the record is saved.
				saveRecord();
				return;
			}
			clearRecord();
		} catch (Exception e) {
			// Any failure is logged with its message and not rethrown, so callers never see an
			// exception.
			Logger.log(StringDecoder2.decode(new byte[] {}, 69) + e.getMessage(), new Object[0]);
		}
	}
}
