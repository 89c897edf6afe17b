/*
 * Singleton that finds the app's channel string once, saves it through AppConfig, sends it to the
 * server and hands it to waiting ChannelInfoCallback listeners on the main thread. init either
 * restores a saved channel and state or starts ChannelLoader, which later calls onReadResult.
 * onReadResult keeps the first value, saves it, sends it and, if listeners wait, asks the server
 * through ChannelRequest. ChannelReadCallbackImpl then sets state and calls notifyCallbacks, and
 * NotifyCallbacksTask drains the shared callbacks list. init has to run before the other methods,
 * since they dereference context.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.pay2.InitManager;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

/**
 * 渠道信息读取管理器，单例模式
 */
public class ChannelInfoManager implements ChannelInfoCallback {

    // 渠道读取状态
    private static final int STATE_UNINIT = 0;// 尚未获取或读取渠道
    /**
     * Matches result code 1 in ChannelReadCallbackImpl, which also sets state to 2 and 0; 2 has no
     * constant here.
     */
    private static final int STATE_READED = 1;// 已经读取到渠道

    private Context context;
    private String channel; // 渠道号
    private int state = STATE_UNINIT;
    /**
     * Becomes true once, either in init when a saved channel exists or on the first onReadResult;
     * it never goes back to false.
     */
    private AtomicBoolean resultReady = new AtomicBoolean(false); // 已经得到初始状态(是否获取到渠道)
    private String pendingChannel = null;
    /**
     * Bound to the main looper so listeners are called on the UI thread, whichever worker or
     * network thread triggers the notification.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Synchronized Vector, because it is appended by registerCallback callers and read and cleared
     * by NotifyCallbacksTask on the main thread.
     */
    private List callbacks = new Vector();

    private ChannelInfoManager() {

    }

    public static class InstanceHolder {

        /**
         * Created by class initialization on the first getInstance call, which the JVM runs once
         * and thread-safely.
         */
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // 供同包的回调类访问内部状态
    public static int getState(ChannelInfoManager manager) {
        return manager.state;
    }

    public static String getChannel(ChannelInfoManager manager) {
        return manager.channel;
    }

    public static List getCallbacks(ChannelInfoManager manager) {
        return manager.callbacks;
    }

    /**
     * Returns the value it stores, not the previous state.
     */
    public static int setState(ChannelInfoManager manager, int state) {
        manager.state = state;
        return state;
    }

    public static Context getContext(ChannelInfoManager manager) {
        return manager.context;
    }

    public static void notifyCallbacks(ChannelInfoManager manager, String channel) {
        manager.notifyCallbacks(channel);
    }

    // 把渠道发送给服务器
    private void sendChannelToServer() {
        // With no channel there is nothing to report.
        if (TextUtils.isEmpty(channel)) {
            return;
        }

        // Reporting is skipped entirely when InitManager reports the new platform.
        if (InitManager.getInstance().isNewPlatform()) {
            return;
        }

        SendChannelInfoCommand cmd = new SendChannelInfoCommand();
        cmd.setParams(channel);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        String message = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 123) + channel;
        LogUtils.d(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 121), message);
    }

    /**
     * 查询渠道，在渠道数据可用的后提供问询渠道的服务
     */
    private void queryChannel() {
        // An empty channel still releases waiting listeners: null becomes "" in
        // NotifyCallbacksTask unless state is 1.
        if (TextUtils.isEmpty(channel)) {
            notifyCallbacks(null);
            return;
        }

        // The server's answer comes back through ChannelReadCallbackImpl, which sets state before
        // notifying listeners.
        ChannelRequest.send(context.getPackageName(), channel, new ChannelReadCallbackImpl(this));
    }

    /**
     * 通知所有调用入口回调渠道
     */
    private void notifyCallbacks(String channel) {
        // No waiting listeners means nothing to post; a later registerCallback starts notification
        // itself.
        if (callbacks.size() == 0) {
            return;
        }

        // The task reads state and channel when it runs, not when it is posted.
        mainHandler.post(new NotifyCallbacksTask(this, channel));
    }

    /**
     * 渠道读取回调
     */
    @Override
    public void onReadResult(String channel) {
        String message = u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 56) + callbacks.size();
        LogUtils.d(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 173), message);
        // Only the first result is accepted; later calls are logged and dropped.
        if (resultReady.get()) {
            LogUtils.d(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 152),
                    u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 200));
            return;
        }

        resultReady.set(true);
        this.channel = channel;
        // Saving lets the next init find the channel and skip loading.
        AppConfig.getInstance(context).setChannel(channel);
        sendChannelToServer();
        // The server is asked only when listeners already wait; otherwise registerCallback does it
        // later.
        if (callbacks.size() > 0) {
            queryChannel();
        }
    }

    public String getChannel() {
        return channel;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        channel = AppConfig.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(channel)) {
            ChannelLoader.requestChannel(this.context, this);
        } else {
            LogUtils.d(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 236),
                    u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 76));
            resultReady.set(true);
            // The saved state decides registerCallback's path: 1 notifies at once, any other value
            // queries the server again.
            state = AppConfig.getInstance(this.context).getChannelState();
        }
    }

    public void registerCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        if (resultReady.get()) {
            if (state == STATE_READED) {
                // With state 1, NotifyCallbacksTask replaces the value passed here with the
                // manager's channel.
                notifyCallbacks(pendingChannel);
            } else {
                queryChannel();
            }
        } else {
            // Before a result exists the callback just stays in the list until onReadResult calls
            // queryChannel.
            LogUtils.d(u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 224),
                    u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 66));
        }
    }

    public interface ChannelQueryCallback {

        void onResult(int code, String channel);
    }
}
