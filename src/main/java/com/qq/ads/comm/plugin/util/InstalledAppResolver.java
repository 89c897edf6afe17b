/*
 * Turns a stored list of id/package pairs into the ids whose packages are installed, joined into
 * one string. The result is cached against the raw stored string, so the package checks are
 * repeated only when that string changes. Any failure returns an empty string.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.PackageChecker;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder2;
import stringguard.runtime.core.codec.impl.AdCallback;

public class InstalledAppResolver {
	/**
	 * Only valid together with cachedKey; it is written first so a reader that sees a matching key
	 * also sees its result.
	 */
	private static volatile String cachedResult;
	private static volatile String cachedKey;

	public static String getInstalledIds() {
		String ids = "";
		try {
			Context context = GDTADManager.getInstance().getAppContext();
			String localIdListInJson = GDTADManager.getInstance().getSM()
					.getString(StringDecoder2.decode(new byte[] {}, 214));
			if (StringUtil.isEmpty(localIdListInJson)) {
				return ids;
			}
			// Cache hit: the stored list is identical to the one last resolved.
			if (cachedKey != null && cachedKey.equals(localIdListInJson)) {
				Logger.log(StringDecoder2.decode(new byte[] {}, 181), new Object[] {});
				ids = cachedResult;
				return ids;
			}
			if (context == null || StringUtil.isEmpty(localIdListInJson)) {
				return ids;
			}
			String[] tmpList = localIdListInJson.split(AdCallback.decode(new byte[] {}, 120));
			ids = joinInstalledIds(context, parseIdMap(tmpList));
			cachedResult = ids;
			cachedKey = localIdListInJson;
		} catch (Throwable ignore) {
		}
		return ids;
	}

	/**
	 * Iterates a HashMap, so the ids come out in no defined order, not in stored order.
	 */
	private static String joinInstalledIds(Context context, Map<Integer, String> appIdMap) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, String> it : appIdMap.entrySet()) {
			if (PackageChecker.instance.isAppInstalled(context, it.getValue())) {
				sb.append(StringDecoder2.decode(new byte[] {}, 134)).append(it.getKey());
			}
		}
		// Each id is preceded by the separator, and substring(1) drops the leading character
		// before the first id.
		return sb.length() > 1 ? sb.substring(1) : "";
	}

	@SuppressLint("UseSparseArrays")
	private static Map<Integer, String> parseIdMap(String[] tmpList) {
		Map<Integer, String> tmpMap = new HashMap<Integer, String>();
		for (String tmp : tmpList) {
			if (StringUtil.isEmpty(tmp)) {
				continue;
			}
			// Entries that do not split into exactly two parts, or whose key is not an integer,
			// are dropped; a repeated key keeps the last package.
			String[] kvPair = tmp.split(StringDecoder2.decode(new byte[] {}, 67));
			if (kvPair.length == 2) {
				try {
					int key = Integer.parseInt(kvPair[0]);
					String value = kvPair[1];
					tmpMap.put(key, value);
				} catch (Throwable ignore) {
				}
			}
		}
		return tmpMap;
	}

}
