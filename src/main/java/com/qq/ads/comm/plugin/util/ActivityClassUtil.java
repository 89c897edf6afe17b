/*
 * Resolves the activity class names used for ad screens, downloads and reward videos by asking the
 * GDTADManager singleton for each configured name. Every method follows one pattern: a non-null
 * configured name wins, and a null one falls back to a fixed decoded string.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import obfuscation.strings.runtime.decoder.impl.StringDecoder2;
import obfuscation.strings.runtime.decoder.impl.AdCallback;

public class ActivityClassUtil {
	public static String getAdActivityName() {
		String className = GDTADManager.getInstance().getADActivityClazz();
		// An empty configured name is not null, so it is returned as is instead of the fallback.
		return className == null ? AdCallback.decode(new byte[]{}, 228) : className;
	}

	public static String getLandscapeAdActivityName() {
		String className = GDTADManager.getInstance().getLandscapeADActivityClazz();
		return className == null ? AdCallback.decode(new byte[]{}, 243) : className;
	}

	public static String getPortraitAdActivityName() {
		String className = GDTADManager.getInstance().getPortraitADActivityClazz();
		return className == null ? StringDecoder2.decode(new byte[]{}, 67) : className;
	}

	public static String getDownloadActivityName() {
		String className = GDTADManager.getInstance().getDownLoadClazz();
		return className == null ? AdCallback.decode(new byte[]{}, 27) : className;
	}

	public static String getRewardVideoLandscapeActivityName() {
		String className = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
		// Reward video names come from their own manager getters, separate from the general
		// landscape and portrait ones above.
		return className == null ? StringDecoder2.decode(new byte[]{}, 224) : className;
	}

	public static String getRewardVideoPortraitActivityName() {
		String className = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
		return className == null ? StringDecoder2.decode(new byte[]{}, 28) : className;
	}
}
