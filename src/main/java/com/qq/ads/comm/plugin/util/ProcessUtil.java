/*
 * Collects process and thread details for reports and copies load parameters and ad info into
 * ReportParams2 maps. getProcessName finds the current pid in ActivityManager's running-process
 * list. isMainProcess compares that name with the package name. buildThreadInfo packs the pid,
 * process name, current thread id and name, and optionally an object's hash code into a
 * JSONObject.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.PluginAdInfo;
import com.qq.e.comm.plugin.report.ReportParams2;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.runtime.codec.impl.StringDecoder2;
import obfuscation.strings.runtime.codec.impl.AdCallback;

public class ProcessUtil {

	public static int getDefaultValue() {
		return 1;
	}

	public static ReportParams2 toLoginParams(LoadAdParams loadAdParams) {
		// A null argument returns null rather than an empty map.
		return loadAdParams == null ? null : new ReportParams2()
				.put(StringDecoder2.decode(new byte[] { }, 89), (loadAdParams.getLoginAppId()))
				.put(AdCallback.decode(new byte[] { }, 46), loadAdParams.getLoginType())
				.put(AdCallback.decode(new byte[] { }, 206), loadAdParams.getLoginOpenid())
				.put(StringDecoder2.decode(new byte[] { }, 19), loadAdParams.getExtraInfo());
	}

	public static ReportParams2 toAdParams(PluginAdInfo adInfo ) {
		return adInfo == null ? null : new ReportParams2()
				.put(StringDecoder2.decode(new byte[] { }, 9), (adInfo.getAppId()))
				.put(StringDecoder2.decode(new byte[] { }, 141), adInfo.getPosId())
				.put(StringDecoder2.decode(new byte[] { }, 147), adInfo.getAdType())
				.put(StringDecoder2.decode(new byte[] { }, 132), adInfo.getRequestId());
	}

	public static String getProcessName(Context context) {

		String processName;
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context
				.getSystemService(StringDecoder2.decode(new byte[] { }, 76));
		List<ActivityManager.RunningAppProcessInfo> infos = am
				.getRunningAppProcesses();
		ActivityManager.RunningAppProcessInfo info;
		if (infos != null) {
			Iterator<ActivityManager.RunningAppProcessInfo> it = infos
					.iterator();
			// Walks the list until an entry's pid matches this process. If the list is null or no
			// entry matches, a fixed fallback string is returned instead.
			do {
				if (!it.hasNext()) {
					return StringDecoder2.decode(new byte[] { },
							3);
				}
				info = it.next();
			} while (info.pid != pid);
			processName = info.processName;
		} else {
			processName = StringDecoder2.decode(new byte[] { }, 3);
		}
		return processName;
	}

	public static JSONObject buildThreadInfo(Context context, Object o) {
		JSONObject result = new JSONObject();
		try {
			result.put(AdCallback.decode(new byte[] { }, 199),
					android.os.Process.myPid());
			result.put(StringDecoder2.decode(new byte[] { }, 71),
					ProcessUtil.getProcessName(context));
			result.put(AdCallback.decode(new byte[] { }, 84),
					Thread.currentThread().getId());
			result.put(AdCallback.decode(new byte[] { }, 9),
					Thread.currentThread().getName());
			// The hash key is only present when an object is given.
			if (o != null) {
				result.put(AdCallback.decode(new byte[] { }, 255),
						o.hashCode());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isMainProcess(Context context) {
		String packageName = context.getApplicationContext().getPackageName();
		// TextUtils.equals treats two nulls as equal and a single null as unequal.
		if (TextUtils.equals(packageName, getProcessName(context))) {
			return true;
		}
		return false;
	}
}
