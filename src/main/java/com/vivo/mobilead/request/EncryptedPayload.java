/*
 * Holds the body stream and the headers exactly as passed. Since stream and data are one object,
 * reading either consumes the other, so only one reader may take the body.
 */
package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/** One HTTP response handed to BaseRequest.parseResponse: its body stream and its headers (one value each). */
public class EncryptedPayload {
    /** The response body; stream and data are the same stream under the two names its readers use. */
    public final InputStream stream;
    public final InputStream data;
    public final Map<String, String> headers;

    public EncryptedPayload(InputStream in, Map<String, String> headers) {
        this.stream = in;
        this.data = in;
        this.headers = headers;
    }
}
