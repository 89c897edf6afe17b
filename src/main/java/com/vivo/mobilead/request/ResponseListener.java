package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdResponse;

/**
 * Receives a parsed AdResponse, or a failure code and message.
 */
public interface ResponseListener {
    void onSuccess(AdResponse response);

    void onFailure(int code, String msg);
}
