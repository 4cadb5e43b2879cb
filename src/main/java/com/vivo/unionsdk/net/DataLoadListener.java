/*
 * Callbacks for DataLoader's parsed load. When a listener is given, exactly one of the two runs,
 * on the main thread.
 */
package com.vivo.unionsdk.net;

public interface DataLoadListener {
    void onDataLoadSucceeded(ParsedData data);

    void onDataLoadFailed(LoadError error);
}
