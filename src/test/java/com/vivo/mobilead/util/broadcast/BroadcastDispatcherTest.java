package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vivo.mobilead.testutil.AdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stringcodec.core.core.impl.impl.AdCallback;
import stringcodec.core.core.impl.impl.StringDecoder2;

/** The broadcast's action and extras are hidden strings: the receiver's filter and its check are two different ones. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastDispatcherTest {

    @Test
    public void topicListenersAreKeptButHostBroadcastsReachNone() {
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

        // the receiver is registered for one hidden action and checks another: through the host no
        // message reaches the listeners, whichever of the two a sender uses
        List<ShadowApplication.Wrapper> wrappers = shadowOf(application).getRegisteredReceivers();
        assertTrue(wrappers.get(wrappers.size() - 1).getIntentFilter().hasAction(AdCallback.decode(new byte[]{}, 246)));
        for (String action : new String[]{AdCallback.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 118)}) {
            application.sendBroadcast(new Intent(action).setPackage(application.getPackageName())
                    .putExtra(AdCallback.decode(new byte[]{}, 139), 2)
                    .putExtra(StringDecoder2.decode(new byte[]{}, 86), "topic"));
        }
        ShadowLooper.idleMainLooper();
        assertEquals("[]", received.toString());

        dispatcher.removeListener(listener);
        assertFalse(dispatcher.hasListener("topic", listener));
    }
}
