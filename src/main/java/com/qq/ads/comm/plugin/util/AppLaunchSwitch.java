/*
 * Picks a per-manufacturer launch rule from a JSON array and uses it to build an intent that opens
 * an app id in one of a list of packages. The chosen rule is cached in a volatile static after the
 * first lookup. Both the bitmask check and the exact-flag checks trigger that lookup. An intent is
 * returned only after the package manager confirms some activity can handle it.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.text.CharsetHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder2;
import stringguard.runtime.core.codec.impl.AdCallback;

public class AppLaunchSwitch {
	private static final String logTag = AdCallback.decode(new byte[] {}, 72);
	/**
	 * Null until loadConfig finds a rule for this device's manufacturer; if none matches it stays
	 * null and every later check retries the lookup.
	 */
	private static volatile SwitchItem config;

	public static class SwitchItem {
		public String manufacturers;
		public String[] packages;
		public String urlFormat;
		public long flags;

		private SwitchItem() {
		}
	}

	/**
	 * 0xf spans the four low bits, which include the 0x4 and 0x8 values tested by isPrimaryFlag
	 * and isSecondaryFlag.
	 */
	public static long getFlagMask() {
		return 0xf;
	}
	
	/**
	 * Returns the same intent when a default-category activity resolves it, otherwise null, so
	 * callers can chain it in a null test.
	 */
	private static Intent resolveActivityIntent(Context context, Intent intent) {
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo == null) {
			return null;
		}
		return intent;
	}

	/**
	 * Returns null for an empty appId, a flag not set in the rule, or when no listed package
	 * resolves. Otherwise it returns the first package, in list order, whose intent resolves.
	 */
	public static Intent buildLaunchIntent(Context context, String appId, long flag) {
		if (TextUtils.isEmpty(appId) || !isFlagEnabled(flag)) {
			return null;
		}
		// isFlagEnabled returned true, so config was non-null here.
		String[] packages = config.packages;
		String urlFormat = config.urlFormat;
		Logger.logTagged(AdCallback.decode(new byte[] {}, 210), AdCallback.decode(new byte[] {}, 139),
				packages, urlFormat);
		if (packages == null) {
			return null;
		}
		for (String packageName : packages) {
			// optString yields an empty string rather than null for a missing key, so an absent
			// packages or URL value shows up as empty entries that are skipped here.
			if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(urlFormat)) {
				continue;
			}
			Intent intent = new Intent(AdCallback.decode(new byte[] {}, 253), Uri.parse(String.format(urlFormat,
					appId)));
			intent.setPackage(packageName);
			// Needed because the context passed in may not be an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if ((intent = resolveActivityIntent(context, intent)) != null) {
				return intent;
			}
		}
		return null;
	}

	public static boolean isFlagEnabled(long flag) {
		boolean ret = false;
		if (flag > 0) {
			if (config == null) {
				loadConfig();
			}
			// Bitwise test: with flags 0x5, flag 0x4 gives 0x4 > 0 and is enabled, while flag 0x2
			// gives 0 and is not.
			if (config != null && (config.flags & flag) > 0) {
				ret = true;
			}
		}
		return ret;
	}

	// Keeps the first entry whose manufacturer list contains the device manufacturer.
	private static void loadConfig() {
		String config = GDTADManager.getInstance().getSM().getString(StringDecoder2.decode(new byte[] {}, 78));
		if (TextUtils.isEmpty(config)) {
			// Falls back to a built-in Base64-encoded JSON array when no stored value exists.
			byte[] bytes = Base64.decode(StringDecoder2.decode(new byte[] {}, 228), Base64.DEFAULT);
			if (bytes != null) {
				config = new String(bytes, CharsetHolder.UTF8);
			}
		}
		try {
			JSONArray array = new JSONArray(config);
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject item = array.optJSONObject(i);
				if (item == null) {
					continue;
				}
				SwitchItem switchItem = new SwitchItem();
				switchItem.manufacturers = item.optString(AdCallback.decode(new byte[] {}, 182));
				String packages = item.optString(StringDecoder2.decode(new byte[] {}, 71));
				if (packages != null) {
					switchItem.packages = packages.split(StringDecoder2.decode(new byte[] {}, 78));
				}
				switchItem.urlFormat = item.optString(AdCallback.decode(new byte[] {}, 216),
						StringDecoder2.decode(new byte[] {}, 19));
				switchItem.flags = item.optLong(AdCallback.decode(new byte[] {}, 251));
				if (!TextUtils.isEmpty(switchItem.manufacturers)) {
					String[] manufacturers = switchItem.manufacturers
							.split(AdCallback.decode(new byte[] {}, 39));
					if (manufacturers.length > 0) {
						for (String manufacturer : manufacturers) {
							if (!TextUtils.isEmpty(manufacturer)
									&& manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
								AppLaunchSwitch.config = switchItem;
								return;
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// A malformed array leaves config unchanged, so later calls parse it again.
			Logger.logError(logTag, e.getMessage());
		}
	}

	private static boolean matchesFlag(long flag) {
		boolean matched = false;
		if (flag > 0) {
			if (config == null) {
				loadConfig();
			}
			// Exact equality, unlike isFlagEnabled: flags 0x5 fails isPrimaryFlag (0x4) even
			// though bit 0x4 is set.
			if (config != null && (config.flags == flag)) {
				matched = true;
			}
		}
		return matched;
	}

	public static boolean isPrimaryFlag() {
		return matchesFlag(0x4);
	}

	public static boolean isSecondaryFlag() {
		return matchesFlag(0x8);
	}
}
