// Stand-in for the ad plugin's HTTP request.
package com.qq.e.comm.plugin.network.http;

import java.util.Map;

public interface Request {
    enum Method {
        GET, POST
    }

    String getUrl();

    Method getMethod();

    byte[] getBody();

    Map<String, String> getHeaders();

    void addHeader(String name, String value);
}
