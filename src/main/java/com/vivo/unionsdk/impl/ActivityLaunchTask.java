/*
 * Runnable that asks the LoginManager singleton to open a fixed string in the client for the
 * activity reached through holder.holder. It then reports an event for that same activity with an
 * empty argument array.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.report.ReportHelper;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class ActivityLaunchTask implements Runnable {
        /**
         * run reads holder.holder.activity twice, so both holder levels must be non-null by the
         * time the task runs.
         */
        public final ActivityHolder holder;

        public ActivityLaunchTask(ActivityHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            LoginManager.getInstance().openUrlInClient(holder.holder.activity, u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 144), 0);
            Activity activity = holder.holder.activity;
            ReportHelper.reportEvent(activity, u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 198), new String[]{});
        }
    }
