/*
 * Carries a numeric type and a string payload, built directly or read from two intent extras. The
 * payload serves as the topic key for BroadcastDispatcher.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import stringcodec.core.core.impl.impl.StringDecoder2;
import stringcodec.core.core.impl.impl.AdCallback;

public class BroadcastMessage {

    public int type;
    public String payload;

    public BroadcastMessage(int type, String payload) {
        this.type = type;
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

    public BroadcastMessage(Intent intent) {
        if (intent != null) {
            // A missing type extra yields 0, which the foreground replay does not deliver. A null
            // intent leaves type 0 and payload null.
            type = intent.getIntExtra(AdCallback.decode(new byte[]{}, 139), 0);
            payload = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 86));
        }
    }
}
