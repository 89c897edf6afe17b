package com.vivo.unionsdk.launch;

/**
 * A connection to the platform client app's service; it reports its state to the listener.
 */
public abstract class PayStateBase {
    public interface ServiceListener {
        default void onStateChanged(int state) {
        }

        default void onServiceResult(int result) {
        }
    }

    public abstract void start();

    public abstract void release();
}
