/*
 * Builds an AppInfo from an ad JSON object and answers questions about the ad's kind. parseAppInfo
 * reads one nested object and takes channel details from it whatever the type. It then fills the
 * other fields from one of two layouts: the flat one when isSpecialAd passes, the nested one when
 * isDownloadAd passes. getLandingPageUrl walks the same two layouts to pick a URL, and
 * getPackageName reuses the full parse; the static methods share no state.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import obfuscation.text.text.decode.decode.StringDecoder2;
import obfuscation.text.text.decode.decode.AdCallback;

public class AppInfoParser {

	/**
	 * adObject must be non-null, because unlike the predicates below it is dereferenced before any
	 * check. Fields that are not found keep whatever AppInfo starts with, and an object of neither
	 * kind only gets channel info.
	 */
	public static AppInfo parseAppInfo(final JSONObject adObject) {
		final AppInfo appInfo = new AppInfo();
		JSONObject advInfo = null;
		advInfo = adObject.optJSONObject(AdCallback.decode(new byte[] {}, 128));
		if (advInfo != null) {
			final JSONObject channelJo = advInfo
					.optJSONObject(StringDecoder2.decodeString(new byte[] {}, 127));
			if (channelJo != null) {
				appInfo.setChannelInfo(parseChannelInfo(channelJo));
			}
		}
		// The special check runs first, so an object that passes both predicates takes this flat
		// layout and not the nested one.
		if (isSpecialAd(adObject)) {
			if (advInfo != null) {
				appInfo.setPackageName(advInfo
						.optString(StringDecoder2.decodeString(new byte[] {}, 3)));
				// Only this layout gives defaults: a missing score becomes 5 and a missing
				// download count 100000, while the nested layout falls back to org.json's zero
				// defaults.
				appInfo.setScore(advInfo.optInt(
						StringDecoder2.decodeString(new byte[] {}, 26), 5));
				appInfo.setDownloadCount(advInfo.optLong(
						AdCallback.decode(new byte[] {}, 239), 100000L));
				appInfo.setPrice(advInfo
						.optDouble(AdCallback.decode(new byte[] {}, 218)));
				appInfo.setName(advInfo.optString(StringDecoder2
						.decodeString(new byte[] {}, 66)));
				appInfo.setIconUrl(advInfo.optString(StringDecoder2
						.decodeString(new byte[] {}, 173)));
				appInfo.setDescription(advInfo.optString(StringDecoder2
						.decodeString(new byte[] {}, 120)));
				appInfo.setPackageSize(advInfo
						.optLong(AdCallback.decode(new byte[] {}, 42)));
				// Must come after setPackageName, since the install status is looked up by that
				// name.
				appInfo.setApkStatus(ApkManager.getInstance().getApkStatus(appInfo.getPackageName()));
			}
		} else if (isDownloadAd(adObject)) {
			if (advInfo != null) {
				JSONObject appInfoJo = advInfo.optJSONObject(StringDecoder2
						.decodeString(new byte[] {}, 191));
				if (appInfoJo != null) {
					// The package name comes from this inner object when it is present, otherwise
					// from the app object itself; score, price, name, description and size still
					// come from advInfo.
					final JSONObject ext2 = appInfoJo.optJSONObject(StringDecoder2
							.decodeString(new byte[] {}, 26));
					if (ext2 != null) {
						appInfo.setPackageName(ext2.optString(AdCallback.decode(
								new byte[] {}, 41)));
					} else {
						appInfo.setPackageName(appInfoJo.optString(AdCallback.decode(
								new byte[] {}, 117)));
					}
					appInfo.setScore(advInfo.optInt(AdCallback.decode(
							new byte[] {}, 80)));
					appInfo.setPrice(advInfo.optDouble(AdCallback.decode(
							new byte[] {}, 252)));
					appInfo.setName(advInfo.optString(StringDecoder2
							.decodeString(new byte[] {}, 225)));
					appInfo.setDescription(advInfo.optString(StringDecoder2
							.decodeString(new byte[] {}, 126)));
					appInfo.setPackageSize(advInfo.optLong(AdCallback.decode(
							new byte[] {}, 82)));
					appInfo.setApkStatus(ApkManager.getInstance().getApkStatus(appInfo.getPackageName()));
					final JSONObject gdtCallbackJo = appInfoJo
							.optJSONObject(AdCallback.decode(new byte[] {}, 58));
					if (gdtCallbackJo != null) {
						final JSONObject backParam = gdtCallbackJo
								.optJSONObject(AdCallback.decode(
										new byte[] {}, 6));
						// Download count and icon both come from this inner object when it exists;
						// if the callback object exists without it, only the download count is
						// read from advInfo and the icon URL is left unset.
						if (backParam != null) {
							appInfo.setDownloadCount(backParam.optLong(StringDecoder2
									.decodeString(new byte[] {}, 6)));
							appInfo.setIconUrl(backParam.optString(StringDecoder2
									.decodeString(new byte[] {}, 193)));
						} else {
							appInfo.setDownloadCount(advInfo.optLong(StringDecoder2
									.decodeString(new byte[] {}, 186)));
						}
					} else {
						appInfo.setDownloadCount(advInfo.optLong(StringDecoder2
								.decodeString(new byte[] {}, 249)));
						appInfo.setIconUrl(advInfo.optString(AdCallback.decode(
								new byte[] {}, 11)));
					}
				}
			}
		}
		return appInfo;
	}

	/**
	 * Accepts types 19, 12, 5 and 38; 38 is also the value isSpecialAd tests for.
	 */
	private static boolean isSpecialType(final int type) {
		return (type == 19) || (type == 12) || (type == 5)
				|| (type == 38);
	}

	/**
	 * 解析渠道包相关信息
	 */
	private static AppChannelInfo parseChannelInfo(final JSONObject jo) {
		final AppChannelInfo info = new AppChannelInfo();
		info.setPackageName(jo.optString(StringDecoder2.decodeString(new byte[] {}, 94)));
		info.setChannelId(jo.optString(StringDecoder2.decodeString(new byte[] {}, 211)));
		info.setVersionCode(jo.optLong(AdCallback.decode(new byte[] {}, 109)));
		info.setVersionName(jo.optString(StringDecoder2.decodeString(new byte[] {}, 98)));
		info.setDownloadUrl(jo.optString(StringDecoder2.decodeString(new byte[] {}, 185)));
		info.setExtraInfo(jo.optString(AdCallback.decode(new byte[] {}, 163)));
		return info;
	}

	/**
	 * This subset of isSpecialType is what isDownloadAd uses to exclude flagged ads.
	 */
	public static boolean isSimpleType(final int type) {
		return (type == 19) || (type == 12);
	}

	/**
	 * Returns null when adObject is null, when it matches neither kind, when it lacks the nested
	 * object, or when the download layout lacks the app object; a callback object, when present,
	 * wins over the app object's own URL.
	 */
	public static String getLandingPageUrl(final JSONObject adObject) {

		String landingUrl = null;
		if (adObject != null) {
			final JSONObject advInfo = adObject
					.optJSONObject(AdCallback.decode(new byte[] {}, 231));
			if (isSpecialAd(adObject)) {
				if (advInfo != null) {
					landingUrl = advInfo.optString(StringDecoder2
							.decodeString(new byte[] {}, 151));
				}
			} else if (isDownloadAd(adObject)) {
				if (advInfo != null) {
					final JSONObject appInfo = advInfo
							.optJSONObject(StringDecoder2
									.decodeString(new byte[] {}, 88));
					if (appInfo == null) {
						return null;
					}
					final JSONObject callBack = appInfo
							.optJSONObject(AdCallback.decode(new byte[] {}, 17));
					if (callBack == null) {
						landingUrl = appInfo.optString(StringDecoder2
								.decodeString(new byte[] {}, 105));
					} else {
						landingUrl = callBack.optString(AdCallback
								.decode(new byte[] {}, 125));
					}
				}
			}
		}
		return landingUrl;
	}

	/**
	 * 标记为 1 且类型为 19 或 12 时不算，否则按 isSpecialType 判断
	 */
	public static boolean isDownloadAd(final JSONObject adObject) {
		if (adObject != null) {
			// Worked cases: flag 1 with type 12 gives false, flag 1 with type 5 gives true, and
			// flag 0 with type 12 gives true through isSpecialType.
			final boolean dpa = adObject.optInt(AdCallback
					.decode(new byte[] {}, 210)) == 1;
			final int adType = adObject.optInt(StringDecoder2
					.decodeString(new byte[] {}, 5));
			if (!dpa || !isSimpleType(adType)) {
				return isSpecialType(adType);
			}
		}

		return false;
	}

	public static boolean isSpecialAd(final JSONObject adObject) {
		if (adObject != null) {
			final int adType = adObject.optInt(StringDecoder2
					.decodeString(new byte[] {}, 177));
			return adType == 38;
		}

		return false;
	}


	/**
	 * Runs the whole parse, including the ApkManager status lookup, just to read one field.
	 */
	public static String getPackageName(final JSONObject adObject) {
		return parseAppInfo(adObject).getPackageName();
	}
}
