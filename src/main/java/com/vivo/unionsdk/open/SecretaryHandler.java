/*
 * Reports secretary availability with an error code, and changes in the message count.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean available, int errorCode);

    void onMessageCountChanged(int count);
}
