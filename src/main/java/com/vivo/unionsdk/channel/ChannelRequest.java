/*
 * Sends the channel and package name to the server through DataLoader. The reply is parsed by
 * ChannelInfoParser and reaches the given ChannelQueryCallback through the Marker listener.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoader;

import java.util.HashMap;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

public class ChannelRequest {

    public static void send(String packageName, String channel, ChannelInfoManager.ChannelQueryCallback callback) {
        // Two entries: the channel and the package name, under their own keys.
        HashMap params = new HashMap();
        params.put(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 125), channel);
        params.put(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 212), packageName);
        Marker listener = new Marker(callback);
        ChannelInfoParser parser = new ChannelInfoParser();
        DataLoader.load(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 98), params, listener, parser);
    }
}
