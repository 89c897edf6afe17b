/*
 * Runs on the main thread via the manager's handler and hands one channel string to every
 * registered listener, then empties the list. Each listener therefore gets one result, and has to
 * register again for another.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LogUtils;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class NotifyCallbacksTask implements Runnable {

    public final ChannelInfoManager owner;

    public final String channel;

    public NotifyCallbacksTask(ChannelInfoManager channelinfomanager, String channel) {

        owner = channelinfomanager;


        this.channel = channel;

    }

    @Override
    public void run() {
        String channelName = channel;
        // Listeners never receive null: a missing value becomes "".
        if (channelName == null) {
            channelName = "";
        }

        // State 1 means the server confirmed the channel, so the manager's channel replaces the
        // value passed in.
        if (ChannelInfoManager.getState(owner) == 1) {
            channelName = ChannelInfoManager.getChannel(owner);
        }

        // size is read on each pass, so listeners added during the loop on this thread also get
        // this value.
        for (int i = 0; i < ChannelInfoManager.getCallbacks(owner).size(); i++) {
            ChannelInfoCallback channelinfocallback = (ChannelInfoCallback) ChannelInfoManager.getCallbacks(owner).get(i);
            channelinfocallback.onReadResult(channelName);
        }

        // Clearing after the loop removes every listener that was just served.
        ChannelInfoManager.getCallbacks(owner).clear();
        String message = u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 216) + channelName;
        LogUtils.d(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 17), message);
    }
}
