/*
 * Positive-button handler for the exit dialog that UnionSdkImpl.showExitDialog builds. A click
 * closes the dialog, tells the game's VivoExitCallback that exit is confirmed and clears
 * PayManager's pay state. It then reports a stat that carries how long has passed since initSdk
 * stored startTime.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;

import java.util.HashMap;
import java.util.Map;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class ExitConfirmListener implements DialogInterface.OnClickListener{
        public final UnionSdkImpl sdk;
        public final VivoExitCallback exitCallback;

        public ExitConfirmListener(UnionSdkImpl sdk, VivoExitCallback exitCallback){
            this.sdk = sdk;
            this.exitCallback = exitCallback;
        }

        @Override
	public void onClick(DialogInterface dialog, int which) {

	        // The dialog is cancelled before the callback runs, so it is already closing while the
	        // game handles exit.
	        dialog.cancel();
            exitCallback.onExitConfirm();          //通知用户确定退出
            PayManager.getInstance().clearPayState();

            long curTime = System.currentTimeMillis();
            // The duration is measured against the startTime stored by initSdk, for example 61000
            // minus 1000 gives 60000. If initSdk never ran, startTime is 0 and the duration equals
            // the current epoch time.
            long duration = curTime - UnionSdkImpl.startTimeOf(sdk);
            HashMap<String, String> params = new HashMap<>();
            // The clock is read a second time here, so this timestamp can differ slightly from
            // curTime.
            params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 44), String.valueOf(System.currentTimeMillis()));
            params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 181), u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 39));
            params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 159), String.valueOf(duration));
            // contextOf(sdk) is dereferenced twice, so it is non-null only after initSdk has run.
            ReportHelper.reportStat(params, UnionSdkImpl.contextOf(sdk), 1, UnionSdkImpl.contextOf(sdk).getPackageName(), null);
        }
    }
