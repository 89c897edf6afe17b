/*
 * Reports a numeric result to VivoUnionManager when the callback runs synchronously, and does
 * nothing otherwise. The code is parsed from a callback parameter, and 104 stands in for any parse
 * failure.
 */
package com.vivo.sdkplugin.callbacks;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.pay2.VivoUnionManager;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.text.internal.codec.impl.StringDecoder2;
import stringguard.text.internal.codec.impl.AdCallback;

public class ReportCommand extends Callback {
	public ReportCommand() {
		super(50202);
	}

	@Override
	public void doExec(final Context ctx, final boolean sync) {
		if (sync) {
			int code = 103;
			try {
				final String status = getParam(AdCallback.decode(new byte[]{}, 18));
				final String message = getParam(AdCallback.decode(new byte[]{}, 26));
				LogUtils.debug(StringDecoder2.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 233) + status + StringDecoder2.decode(new byte[]{}, 128) + message);
				// For example, a message of "0" reports 0. A null or non-numeric message such as
				// "abc" makes Integer.valueOf throw, and the catch turns the code into 104.
				code = Integer.valueOf(message);
			} catch (Exception e) {
				// 参数读取或解析失败时上报 104
				code = 104;
				LogUtils.error(StringDecoder2.decode(new byte[]{}, 16), AdCallback.decode(new byte[]{}, 144) + e);
			} finally {
				// Running in finally means notifyServerResult is called once per synchronous run,
				// even when reading or parsing fails.
				VivoUnionManager.getInstance().notifyServerResult(code);
			}
		}
	}
}
