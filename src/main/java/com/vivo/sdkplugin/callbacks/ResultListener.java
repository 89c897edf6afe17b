/*
 * Callback that receives a single int result code per call.
 */
package com.vivo.sdkplugin.callbacks;

public interface ResultListener {
    void onResult(int code);
}
