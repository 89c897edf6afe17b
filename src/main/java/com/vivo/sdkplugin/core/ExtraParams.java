/*
 * Holds plugin data on top of the inherited PluginInfo fields, such as id and packageName, plus
 * user fields like token and nickname. fromMap builds an instance from a raw map. toMap writes the
 * enabled flag and extra URL back out before the inherited toMap adds the rest. Several getters
 * are aliases that read the same field, or fall back from one field to another.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import stringguard.text.internal.codec.impl.StringDecoder2;
import stringguard.text.internal.codec.impl.AdCallback;

public class ExtraParams extends PluginInfo {

	public boolean enabled = false;
	private String extraUrl;
	private String extUid;
	private String token;
	private String nickName;
	private String alias;
	private String phone;
	private String tag;
	private String extraValue;

	/**
	 * Returns null for a null or empty map, so callers must check the result.
	 */
	public static ExtraParams fromMap(final Map map) {
		if (map == null || map.size() <= 0) {
			LogUtils.error(AdCallback.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 161));
			return null;
		}

		final ExtraParams info = new ExtraParams();
		String value = (String)map.get(StringDecoder2.decode(new byte[]{}, 151));
		if (!TextUtils.isEmpty(value)) {
			// Only the exact string "1" enables the instance. Any other non-empty value sets it to
			// false, and a missing value keeps the default of false.
			info.setEnabled(String.valueOf(1).equals(value));
		}
		String extraListStr = (String)map.get(StringDecoder2.decode(new byte[]{}, 68));
		if (!TextUtils.isEmpty(extraListStr)) {
			info.splitList(extraListStr);
		}
		fillFromMap(map, info);
		return info;
	}

	@Override
	public String toString() {
		if (LogUtils.isDebug) {
			// The detailed field dump appears only in debug builds. Otherwise the inherited
			// representation is used.
			return StringDecoder2.decode(new byte[]{}, 135) + id + AdCallback.decode(new byte[]{}, 205) + packageName + StringDecoder2.decode(new byte[]{}, 228) + label + StringDecoder2.decode(new byte[]{}, 127) + enabled + StringDecoder2.decode(new byte[]{}, 53) + iconUrl + AdCallback.decode(new byte[]{}, 53);
		} else {
			return super.toString();
		}
	}

	public String getTarget() {
		// Prefers packageName. With packageName empty and id set via setTarget("x"), this returns
		// "x".
		return !TextUtils.isEmpty(packageName) ? packageName : id;
	}

	public boolean hasTarget() {
		// Checks only packageName, so it can be false while getTarget still returns a non-empty
		// id.
		return !TextUtils.isEmpty(packageName);
	}

	public Map toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// Encodes the flag as "1" or "0", matching what fromMap treats as enabled.
		String enabledValue = String.valueOf(enabled ? 1 : 0);
		map.put(StringDecoder2.decode(new byte[]{}, 169), enabledValue);
		if (!TextUtils.isEmpty(extraUrl)) {
			map.put(StringDecoder2.decode(new byte[]{}, 30), extraUrl);
		}
		// Calls the inherited toMap to add its entries after this class's own keys.
		toMap(map);
		return map;
	}

	public void splitList(String urlListStr) {
		// Stores the string as-is, without splitting it.
		extraUrl = urlListStr;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public String getExtUid() {
		return extUid;
	}

	public void setExtUid(String extUid) {
		this.extUid = extUid;
	}

	public String getOpenId() {
		return extUid;
	}

	public String getUid() {
		return getTarget();
	}

	public void setTarget(String target) {
		this.id = target;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAuthToken() {
		return token;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNickname() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		// Uses alias when the nickname is null or empty.
		return !TextUtils.isEmpty(nickName) ? nickName : alias;
	}

	public String getAlias() {
		return alias;
	}

	public String getPhone() {
		return phone;
	}

	public String getTag() {
		return tag;
	}

	public void setExtraValue(String extraValue) {
		this.extraValue = extraValue;
	}
}
