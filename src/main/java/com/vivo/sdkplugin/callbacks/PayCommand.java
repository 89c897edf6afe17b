/*
 * Converts the parameters of an incoming callback into a VivoPayInfo and passes it to the
 * VivoUnionManager pay listener. doExec calls buildPayInfo, which reads a status parameter first.
 * Only when that status equals a fixed expected value does it copy about a dozen parameters into a
 * VivoPayInfo.Builder. Otherwise it yields null, and doExec forwards that null to
 * notifyPayListener unchanged.
 */
package com.vivo.sdkplugin.callbacks;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.VivoUnionManager;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.text.internal.codec.impl.StringDecoder2;
import stringguard.text.internal.codec.impl.AdCallback;

public class PayCommand extends Callback {

	public PayCommand() {
		// Passes the fixed value 50203 to the Callback constructor.
		super(50203);
	}

	private VivoPayInfo buildPayInfo() {
		final String status = getParam(AdCallback.decode(new byte[]{}, 239));
		final String desc = AdCallback.decode(new byte[]{}, 244) + status;
		LogUtils.debug(AdCallback.decode(new byte[]{}, 135), desc);
		// A status mismatch, including a missing status, ends the method before any builder work,
		// so no partial pay info is produced.
		if (!TextUtils.equals(status, StringDecoder2.decode(new byte[]{}, 109))) {
			return null;
		}
		final VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
		builder.setAppId(getParam(StringDecoder2.decode(new byte[]{}, 190)));
		builder.setCpOrderNo(getParam(StringDecoder2.decode(new byte[]{}, 98)));
		builder.setProductName(getParam(AdCallback.decode(new byte[]{}, 57)));
		builder.setProductDesc(getParam(StringDecoder2.decode(new byte[]{}, 28)));
		builder.setOrderAmount(getParam(AdCallback.decode(new byte[]{}, 137)));
		builder.setVivoSignature(getParam(AdCallback.decode(new byte[]{}, 44)));
		builder.setExtUid(getParam(StringDecoder2.decode(new byte[]{}, 42)));
		builder.setNotifyUrl(getParam(AdCallback.decode(new byte[]{}, 82)));
		builder.setExpireTime(getParam(AdCallback.decode(new byte[]{}, 206)));
		// The first extra parameter pairs two constant strings, while the next one pairs a
		// constant key with a value read from the callback.
		builder.appendExtParams(AdCallback.decode(new byte[]{}, 96), AdCallback.decode(new byte[]{}, 167));
		final String extValue = getParam(AdCallback.decode(new byte[]{}, 148));
		builder.appendExtParams(AdCallback.decode(new byte[]{}, 5), extValue);
		builder.setExtInfo(getParam(StringDecoder2.decode(new byte[]{}, 33)));

		return builder.build();
	}

	@Override
	public void doExec(final Context ctx, final boolean sync) {
		// Null whenever the status check fails.
		final VivoPayInfo payInfo = buildPayInfo();
		VivoUnionManager.getInstance().notifyPayListener(payInfo);
	}

}
