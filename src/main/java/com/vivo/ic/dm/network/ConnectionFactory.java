/*
 * Single shared factory that opens a URLConnection for a URL; the connection is not yet connected,
 * so the caller can still set headers such as Range.
 */
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Opens the download manager's connections (through the given proxy, or directly). */
public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param mode the caller's route, 1 default or 2 alternate; both open the same connection here
     */
    public URLConnection createConnection(URL url, Proxy proxy, int mode) throws IOException {
        // Opening sends nothing; the first response read does, and mode is not read.
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
