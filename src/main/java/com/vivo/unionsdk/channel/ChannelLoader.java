/*
 * Reads the host app's channel from its installed APK on a ThreadPool worker. When that read
 * yields no valid result or throws, it falls back to NetChannelReader with the same callback. A
 * successful file read calls onReadResult directly on the worker thread, so the receiver must not
 * assume the main thread.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.ThreadPool;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

/**
 * 异步方式加载渠道号
 */
public class ChannelLoader {

    /**
     * 异步方式加载渠道号
     */
    public static void requestChannel(Context context, ChannelInfoCallback callback) {
        // The package name comes from the given context, so the APK read is that of the calling
        // app.
        ThreadPool.execute(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask implements Runnable {

        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Without a receiver nothing is read, not even the network fallback.
            if (callback == null) {
                return;
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                // sourceDir is the path of the installed base APK file.
                File apkFile = new File(appInfo.sourceDir);
                // getMode picks a reader: with 1 or 2 the generic readChannel result below is
                // replaced by the V1 or V2 reader; with any other mode it is kept.
                int readMode = ChannelReaderUtil.getMode(apkFile, packageName);
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(apkFile, packageName);

                if (readMode == 1) {
                    channelInfo = V1ChannelReader.readChannel(apkFile, packageName);
                } else if (readMode == 2) {
                    channelInfo = V2ChannelReader.readChannl(apkFile, packageName);
                }

                // An invalid result is logged, with its exception if one is present, and then
                // handed to the network reader.
                if (channelInfo.isRight()) {
                    String channel = channelInfo.getChannel();
                    LogUtils.i(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 154),
                            u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 28) + channel);
                    callback.onReadResult(channel);
                } else {
                    Exception ex = channelInfo.mException;
                    if (ex != null) {
                        LogUtils.e(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 82),
                                u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 98), ex);
                    } else {
                        LogUtils.i(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 216),
                                u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 5));
                    }

                    NetChannelReader.getChannelInfo(context, packageName, callback);
                }
            } catch (Exception e) {
                LogUtils.w(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 187),
                        u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 254), e);
                NetChannelReader.getChannelInfo(context, packageName, callback);
            }
        }

    }
}
