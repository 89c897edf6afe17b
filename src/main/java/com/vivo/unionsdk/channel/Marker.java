/*
 * Adapts a network load to a ChannelQueryCallback, reporting one integer code plus the reply's
 * data.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataResult;

/**
 * The server's verdict on the channel: 0 verified, 1 not verified, -1 no answer.
 */
public class Marker implements DataLoadCallback {
    private final ChannelInfoManager.ChannelQueryCallback callback;

    public Marker(ChannelInfoManager.ChannelQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadFailed(DataLoadError error) {
        // A failure passes only the code, with no data.
        callback.onResult(-1, null);
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        ChannelData data = (ChannelData) result;
        // The result must be a ChannelData whose data is a String or null; otherwise a cast throws
        // before the callback runs.
        callback.onResult(data.isSuccess() ? 0 : 1, (String) data.getData());
    }
}
