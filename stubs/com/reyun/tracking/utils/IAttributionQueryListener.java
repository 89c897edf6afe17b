// Stand-in for the install-attribution SDK's query listener (the vendor's SDK is not served).
package com.reyun.tracking.utils;

public interface IAttributionQueryListener {
    void onComplete(int code, String json);
}
