/*
 * Builds the query parameters for ad requests and appends them to URLs. fillCommonParams gathers
 * build, device, screen, network and configuration values into a caller's map, taking the context
 * from SdkManager and most identifiers from ConfigManager and DeviceInfo. replaceParams and
 * addParam call each other to append every map entry, and a value can carry further pairs that are
 * split off and appended in turn. filterParams copies a chosen subset of those parameters into a
 * new map.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SdkManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuscation.strings.support.text.decoder.StringDecoder2;
import obfuscation.strings.support.text.decoder.AdCallback;

public class CommonParams {
	private static String[] EMPTY_ARRAY = {};

	/**
	 * Appends each map entry in HashMap iteration order, so the order of parameters in the result
	 * is not fixed. Entries with a null key are skipped, and a null URL or null map returns the
	 * URL untouched.
	 */
	public static String replaceParams(String adUrl, Map<String, String> urlParamMap) {
		if ((adUrl == null) || (urlParamMap == null)) {
			return adUrl;
		}
		Iterator<Entry<String, String>> i = urlParamMap.entrySet().iterator();

		while(i.hasNext()) {
			Entry<String, String> entry = i.next();
			String key = entry.getKey();
			String value = entry.getValue();
			if (key != null) {
				// addParam may call back into replaceParams, so a value that holds nested pairs is
				// expanded recursively before the next entry is handled.
				adUrl = addParam(adUrl, key, value);
			}
		}

		// If the URL already contains the decoded marker, it is returned as built. Otherwise only
		// the first match of the second decoded pattern is replaced.
		if (adUrl.contains(AdCallback.decode(new byte[] {}, 127))) {
			return adUrl;
		}
		return adUrl.replaceFirst(AdCallback.decode(new byte[] {}, 146),
				StringDecoder2.decode(new byte[] {}, 202));
	}

	/**
	 * Key and value are encoded separately before being joined with the two decoded separators. If
	 * encoding throws, the raw text is used and the stack trace is printed.
	 */
	private static String appendQueryParam(String url, String key, String value) {
		if (key == null) {
			return url;
		}
		try {
			key = URLEncoder.encode(key, StringDecoder2.decode(new byte[] {}, 168));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (value != null) {
			try {
				value = URLEncoder.encode(value, AdCallback.decode(new byte[] {}, 75));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url + StringDecoder2.decode(new byte[] {}, 169) + key
				+ StringDecoder2.decode(new byte[] {}, 81) + value;
	}

	/**
	 * Each regex match supplies the key from group 1 and the value from group 2. A repeated key
	 * keeps the last value found. Null or blank input gives an empty map.
	 */
	private static Map<String, String> parseParams(String queryParamsStr) {
		Map<String, String> urlParams = new HashMap<String, String>();
		if ((queryParamsStr != null) && (queryParamsStr.trim().length() > 0)) {
			String regex = StringDecoder2.decode(new byte[] {}, 177);
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(queryParamsStr);
			while (m.find()) {
				urlParams.put(m.group(1), m.group(2));
			}
		}
		return urlParams;
	}

	/**
	 * An empty parameter name leaves the URL unchanged. Blank values are not split and go straight
	 * to appendQueryParam.
	 */
	public static String addParam(String adUrl, String paramName, String value) {
		if (TextUtils.isEmpty(paramName)) {
			return adUrl;
		}

		String[] urls = null;
		if ((value != null) && (value.trim().length() > 0)) {
			urls = value.split(StringDecoder2.decode(new byte[] {}, 51));
		}
		String url;
		if ((urls != null) && (urls.length > 1)) {
			url = appendQueryParam(adUrl, paramName, urls[0]);
			// The part after the first separator holds further parameters to append
			Map<String, String> urlParams = parseParams(value.substring(urls[0].length() + 1));
			return replaceParams(url, urlParams);
		}
		return appendQueryParam(adUrl, paramName, value);
	}

	/**
	 * The body runs in a single try block. If one getter throws, the entries already added stay in
	 * the map and the remaining ones are never set.
	 */
	public static void fillCommonParams(Map<String, String> param) {
		if (param == null) {
			return;
		}
		try {
			param.put(StringDecoder2.decode(new byte[] {}, 238), urlEncodeValue(Build.VERSION.RELEASE));

			param.put(AdCallback.decode(new byte[] {}, 223), urlEncodeValue(String.valueOf(Build.VERSION.SDK_INT)));

			param.put(AdCallback.decode(new byte[] {}, 206), urlEncodeValue(String.valueOf(Build.MANUFACTURER)));

			param.put(AdCallback.decode(new byte[] {}, 188), urlEncodeValue(String.valueOf(System.currentTimeMillis())));

			param.put(StringDecoder2.decode(new byte[] {}, 50), SystemUtils.getProductName());

			// The screen, model, network, language and region entries, among others, need a
			// context. Without one they are left out, and the version name falls back to
			// AdManager.
			Context context = SdkManager.getInstance().getContext();
			if (context != null) {
				param.put(AdCallback.decode(new byte[] {}, 112),
						urlEncodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));

				param.put(AdCallback.decode(new byte[] {}, 189),
						urlEncodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));

				param.put(AdCallback.decode(new byte[] {}, 227),
						urlEncodeValue(DeviceInfo.getInstance(context).getModel()));

				param.put(StringDecoder2.decode(new byte[] {}, 223), String.valueOf(DeviceInfo.getInstance(context).getNetworkType()));

				param.put(StringDecoder2.decode(new byte[] {}, 239), String.valueOf(DeviceInfo.getInstance(context).getOperatorType()));

				param.put(AdCallback.decode(new byte[] {}, 127),
						urlEncodeValue(String.valueOf(ConfigManager.getInstance().getVersionCode())));

				param.put(StringDecoder2.decode(new byte[] {}, 117),
						urlEncodeValue(DeviceInfo.getInstance(context).getDeviceName()));

				param.put(AdCallback.decode(new byte[] {}, 27), ConfigManager.getInstance().getPackageName());

				String funnyIme = DeviceInfo.getInstance(context).getFunnyIme();
				if (!TextUtils.isEmpty(funnyIme)) {
					param.put(StringDecoder2.decode(new byte[] {}, 123), urlEncodeValue(funnyIme));
				}
				String adSource = ConfigManager.getInstance().getAdSource();
				if (!TextUtils.isEmpty(adSource)) {
					param.put(AdCallback.decode(new byte[] {}, 226), urlEncodeValue(adSource));
				}
				param.put(AdCallback.decode(new byte[] {}, 122), DeviceInfo.getInstance(context).getLanguage());

				param.put(StringDecoder2.decode(new byte[] {}, 56), String.valueOf(DeviceInfo.getInstance(context).getDensity()));

				param.put(StringDecoder2.decode(new byte[] {}, 226), String.valueOf(DeviceInfo.getInstance(context).getOrientation()));

				param.put(AdCallback.decode(new byte[] {}, 17), DeviceInfo.getInstance(context).getRegion());
			}
			// These fixed values are written on every call, whether or not a context is present.
			param.put(StringDecoder2.decode(new byte[] {}, 104), String.valueOf(6100));

			param.put(StringDecoder2.decode(new byte[] {}, 228), StringDecoder2.decode(
					new byte[] {}, 109));

			param.put(AdCallback.decode(new byte[] {}, 128), String.valueOf(3));

			param.put(StringDecoder2.decode(new byte[] {}, 110), AdCallback.decode(new byte[] {}, 31));

			param.put(StringDecoder2.decode(new byte[] {}, 93), urlEncodeValue(String.valueOf(SdkManager.getInstance().getAppId())));

			String versionName = "";
			if (context != null) {
				versionName = ConfigManager.getInstance().getVersionName();
			}
			// The fallback is used when the configured name is empty or equals the decoded
			// placeholder.
			if ((TextUtils.isEmpty(versionName)) || (StringDecoder2.decode(new byte[] {}, 58).equals(versionName))) {
				versionName = AdManager.getInstance().getVersionName();
				// The permission state is only reported together with the fallback version name
				if (context != null) {
					int permissionCheck;
					// From API level M the single-argument checkSelfPermission is available. Older
					// levels check against the current process id and uid instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						permissionCheck = context
								.checkSelfPermission(AdCallback.decode(new byte[] {}, 2));
					} else {
						permissionCheck = context.checkPermission(
								AdCallback.decode(new byte[] {}, 190),
								Process.myPid(), Process.myUid());
					}
					// PERMISSION_GRANTED is 0, so a granted permission is reported as 1 and any
					// other result as 0.
					permissionCheck = permissionCheck == 0 ? 1 : 0;
					param.put(AdCallback.decode(new byte[] {}, 100), String.valueOf(permissionCheck));
				}
			}

			param.put(StringDecoder2.decode(new byte[] {}, 79), urlEncodeValue(versionName));

			param.put(AdCallback.decode(new byte[] {}, 0), urlEncodeValue(ConfigManager.getInstance().getMediaId()));

			if (!TextUtils.isEmpty(String.valueOf(ScreenUtil.getDpi()))) {
				param.put(AdCallback.decode(new byte[] {}, 37), String.valueOf(ScreenUtil.getDpi()));
			}

			String andId = ConfigManager.getInstance().getAndroidId();
			if (!TextUtils.isEmpty(andId)) {
				param.put(AdCallback.decode(new byte[] {}, 44), andId);
			}
			String oaid = ConfigManager.getInstance().getOaid();
			if (!TextUtils.isEmpty(oaid)) {
				// The OAID status is only added when an OAID is present and a context exists.
				param.put(StringDecoder2.decode(new byte[] {}, 17), urlEncodeValue(oaid));
				if (context != null) {
					param.put(StringDecoder2.decode(new byte[] {}, 158), String.valueOf(DeviceInfo.getInstance(context).getOaidStatus()));
				}
			}

			param.put(StringDecoder2.decode(new byte[] {}, 178), ConfigManager.getInstance().getVaid());

			param.put(AdCallback.decode(new byte[] {}, 249), ConfigManager.getInstance().getAaid());

			param.put(AdCallback.decode(new byte[] {}, 163),
					String.valueOf(ConfigManager.getInstance().getRecommendState()));

			param.put(AdCallback.decode(new byte[] {}, 218),
					String.valueOf(ConfigManager.getInstance().getPrivacyState()));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If encoding fails, the input is returned unchanged with no log. A null input throws inside
	 * encode, so null is returned.
	 */
	private static String urlEncodeValue(String value) {
		try {
			value = URLEncoder.encode(value, AdCallback.decode(new byte[] {}, 145));
		}
		catch (Exception localException) {
		}
		return value;
	}

	/**
	 * The result is always a new map, empty when either input is null or empty. Requested names
	 * that are absent are skipped. Present keys are copied even when their value is null.
	 */
	public static Map<String, String> filterParams(Map<String, String> commonParams, String[] paramNames) {
		Map<String, String> map = new HashMap<String, String>();
		if ((commonParams == null) || (commonParams.isEmpty()) || (paramNames == null) || (paramNames.length <= 0)) {
			return map;
		}
		for (String paramName : paramNames) {
			if (commonParams.containsKey(paramName)) {
				map.put(paramName, commonParams.get(paramName));
			}
		}
		return map;
	}

	/**
	 * Returns the same shared zero-length array on every call.
	 */
	public static String[] getEmptyArray() {
		return EMPTY_ARRAY;
	}
}
