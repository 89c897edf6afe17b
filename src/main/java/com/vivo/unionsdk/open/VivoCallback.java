/*
 * Generic callback carrying a JSON result, a dialog id and a payload string.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String json, String dialogId, String payload);
}
