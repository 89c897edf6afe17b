// Stand-in for the ad plugin's request callback.
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

public interface RequestCallback {
    void onResponse(Request request, Response response);

    void onException(Exception e);
}
