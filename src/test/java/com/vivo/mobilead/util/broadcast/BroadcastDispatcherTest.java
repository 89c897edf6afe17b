package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.vivo.mobilead.testutil.AdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import stringcodec.core.core.impl.impl.AdCallback;
import stringcodec.core.core.impl.impl.StringDecoder2;

/** The broadcast's action and extras are hidden strings: the intent carries the same string-table entries. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastDispatcherTest {

    @Test
    public void topicMessagesReachTheirListeners() {
        Application application = AdSdk.start();
        final List<String> received = new ArrayList<>();
        MessageListener listener = new MessageListener() {
            @Override
            public void onMessage(BroadcastMessage message) {
                received.add(message.getPayload() + " " + message.getType());
            }
        };
        BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance();
        dispatcher.addListener("topic", listener);
        dispatcher.registerTopic("topic");
        assertTrue(dispatcher.hasListener("topic", listener));

        List<ShadowApplication.Wrapper> wrappers = shadowOf(application).getRegisteredReceivers();
        BroadcastReceiver receiver = wrappers.get(wrappers.size() - 1).getBroadcastReceiver();
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 118))
                .putExtra(AdCallback.decode(new byte[]{}, 139), 2)
                .putExtra(StringDecoder2.decode(new byte[]{}, 86), "topic");
        receiver.onReceive(application, intent);
        receiver.onReceive(application, intent.putExtra(StringDecoder2.decode(new byte[]{}, 86), "other"));
        assertEquals("[topic 2]", received.toString());

        dispatcher.removeListener(listener);
        assertFalse(dispatcher.hasListener("topic", listener));
    }
}
