/*
 * Builds one of two report events for an ad id and position id, sets the caller's params as the
 * main params, puts the trace id in the extra params, and hands the event to ReportUtil.report.
 * Event 2020001 also carries the device's current network connection value; event 2020002 carries
 * only the trace id.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportParams2;
import com.qq.e.comm.plugin.report.ReportUtil;

import obfuscation.strings.runtime.codec.impl.StringDecoder2;
import obfuscation.strings.runtime.codec.impl.AdCallback;

public class EventReporter {

	public static void reportEventWithNetwork(long aid, int pid,
			String traceId, ReportParams reportParams) {

		ReportEvent mh = new ReportEvent(2020001).setAid(aid).setPid(pid);
		mh.setParams(reportParams);
		// The connection value is read at call time, so it reflects the network when the event is
		// built rather than when the ad was loaded.
		int ordinal = GDTADManager.getInstance()
				.getDeviceStatus().getNetworkType().getConnValue();
		ReportParams2 params = new ReportParams2()
				.put(StringDecoder2.decode(new byte[] {}, 13),
						Integer.valueOf(ordinal))
				.put(StringDecoder2.decode(new byte[] { -115, -8 }, 251),
						traceId);
		mh.setExtraParams(params);
		ReportUtil.report(mh);
	}

	public static void reportEvent(long aid, int pid,
			String traceId, ReportParams reportParams) {

		ReportEvent mh = new ReportEvent(2020002).setAid(aid).setPid(pid);
		mh.setParams(reportParams);
		ReportParams2 params = new ReportParams2()
				.put(AdCallback.decode(new byte[] {}, 224), traceId);
		mh.setExtraParams(params);
		ReportUtil.report(mh);
	}

}
