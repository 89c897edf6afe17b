/*
 * Callback interface whose onMessage receives one BroadcastMessage per call.
 */
package com.vivo.mobilead.util.broadcast;

public interface MessageListener {
    void onMessage(BroadcastMessage message);
}
