/*
 * Starts an HttpDataLoader for the url with a copy of params, or with null when params is null.
 */
package com.vivo.unionsdk.net;

import java.util.HashMap;
import java.util.Map;

public class DataLoader {
    public static void load(String url, Map params, DataLoadCallback callback, BaseParser parser) {
        new HttpDataLoader(params == null ? null : new HashMap(params), url, callback, parser).execute();
    }
}
