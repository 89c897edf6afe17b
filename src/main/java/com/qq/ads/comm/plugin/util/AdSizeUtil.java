package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import obfuscation.strings.runtime.decoder.impl.StringDecoder2;
import obfuscation.strings.runtime.decoder.impl.AdCallback;

public class AdSizeUtil {
	/**
	 * @param originalSize 原始广告大小
	 * @return 经过计算后最合适的广告大小
	 */
	public static Pair<Integer, Integer> calculateAdSize(ADSize originalSize, Context context) {

		// Warns on non-positive values other than the special -1 width and -2 height, but carries
		// on either way.
		if (originalSize.getWidth() <= 0 && originalSize.getWidth() != -1) {
			GDTLogger.w(StringDecoder2.decode(new byte[]{}, 70), null);
		}

		if (originalSize.getHeight() <= 0 && originalSize.getHeight() != -2) {
			GDTLogger.w(AdCallback.decode(new byte[]{}, 5), null);
		}

		// 适合设备的dp大小
		int ddw = DisplayUtil.pxToDp(context, DisplayUtil.getScreenWidth(context));
		int ddh = DisplayUtil.pxToDp(context, DisplayUtil.getScreenHeight(context));

		// 用户传入的大小
		int width = originalSize.getWidth() > 0 ? originalSize.getWidth() : ddw;
		// A non-positive width, including -1, takes the full screen width; the height is floored
		// at 0, so -2 becomes 0.
		int height = Math.max(originalSize.getHeight(), 0);

		// 计算后的大小，不超过适合设备的大小
		int adWidth = width > ddw ? ddw : width;
		// Both values are clamped to the screen, so a 400 dp width on a 360 dp screen yields 360.
		int adHeight = height > ddh ? ddh : height; // validate height

		return new Pair<Integer, Integer>(adWidth, adHeight);
	}
}
