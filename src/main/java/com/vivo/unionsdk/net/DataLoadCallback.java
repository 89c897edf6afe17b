/*
 * Receives a data load's outcome: an error or a parsed result.
 */
package com.vivo.unionsdk.net;

public interface DataLoadCallback {
    void onDataLoadFailed(DataLoadError error);

    void onDataLoadSucceeded(DataResult result);
}
