/*
 * Callbacks for DataLoader's stream load. Both run on the worker thread, never on the main one.
 */
package com.vivo.unionsdk.net;

import java.io.InputStream;

public interface StreamCallback {
    /** Called on the worker thread; the stream is closed after it returns. */
    void onStreamLoaded(InputStream input);

    void onDataLoadFailed(LoadError error);
}
