package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.image.ImageLoader;

import obfuscation.strings.runtime.decoder.impl.StringDecoder2;
import obfuscation.strings.runtime.decoder.impl.AdCallback;

public class AdImageUtil {
	
	public static void loadImageForType(ImageView imageView, AdProductType adProductType) {
		String url = getSettingValue(adProductType);
		// A null view or an empty URL skips loading without any message.
		if (imageView != null && !TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().loadImage(url, imageView);
		}
	}

	public static void loadDefaultImage(ImageView imageView) {
		ImageLoader.getInstance().loadImage(StringDecoder2.decode(new byte[]{}, 130), imageView);
	}

	public static String getSettingValue(AdProductType adProductType) {
		String tag = AdCallback.decode(new byte[]{}, 234);
		String defaultUrl = StringDecoder2.decode(new byte[]{}, 144);
		switch (adProductType) {
		case BANNER:
		case INTERSTITIAL:
			tag = StringDecoder2.decode(new byte[]{}, 99);
			defaultUrl = AdCallback.decode(new byte[]{}, 148);
			break;
		case NATIVECUSTOM:
		case NATIVEUNIFIED:
		case NATIVEVIDEO:
		case REWARDVIDEO:
			tag = StringDecoder2.decode(new byte[]{}, 71);
			defaultUrl = AdCallback.decode(new byte[]{}, 0);
			break;
		case NATIVE_EXPRESS:
		case SPLASH:
		case BANNER2:
		case NATIVEUNIFIEDMEDIA:
		case UNKNOWN:
		default:
			break;
		}
		// The settings key is the chosen tag plus a fixed suffix; a missing SM, or a null or empty
		// stored value, yields the default URL.
		SM sm = GDTADManager.getInstance().getSM();
		String settingUrl = null;
		if (sm != null) {
			settingUrl = sm.getString(tag + AdCallback.decode(new byte[]{}, 127));
		}
		return TextUtils.isEmpty(settingUrl) ? defaultUrl : settingUrl;
	}
}
