/*
 * Single shared factory that opens a URL connection, through the proxy when one is given and
 * directly otherwise.
 */
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载模块的网络连接：给定代理时经由代理打开
 */
public class NetworkConnectionFactory {
    private static final NetworkConnectionFactory INSTANCE = new NetworkConnectionFactory();

    public static NetworkConnectionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * netType is not consulted when opening.
     */
    public URLConnection createConnection(URL url, Proxy proxy, int netType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
