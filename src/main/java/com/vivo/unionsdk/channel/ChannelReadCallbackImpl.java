/*
 * Maps the server's result code for a channel query onto ChannelInfoManager's state, then releases
 * waiting listeners. Code 1 sets state 1 and saves it so the next init restores it; 0 sets 2; any
 * other code sets 0 and reports an event carrying the code, e.g. code 5 sends params {"5"}.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.report.ReportHelper;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;

public class ChannelReadCallbackImpl implements ChannelInfoManager.ChannelQueryCallback {

    public final ChannelInfoManager owner;


    public ChannelReadCallbackImpl(ChannelInfoManager channelinfomanager) {

        owner = channelinfomanager;


    }

    @Override
    public void onResult(int code, String channel) {
        if (code == 0) {
            ChannelInfoManager.setState(owner, 2);
        } else if (code == 1) {
            ChannelInfoManager.setState(owner, 1);
            AppConfig.getInstance(ChannelInfoManager.getContext(owner)).setChannelState(1);
        } else {
            ChannelInfoManager.setState(owner, 0);
            Context context = ChannelInfoManager.getContext(owner);
            String[] params = {String.valueOf(code)};
            ReportHelper.reportEvent(context,
                    u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 186), params);
        }

        // Listeners are notified for every code; with state 1 the task delivers the manager's own
        // channel instead.
        ChannelInfoManager.notifyCallbacks(owner, channel);
    }
}
