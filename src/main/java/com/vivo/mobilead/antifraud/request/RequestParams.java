/*
 * Immutable after create. The fields are package-private so RequestBuilder reads them directly.
 * The headers map is kept as passed and may be null, meaning no extra headers.
 */
package com.vivo.mobilead.antifraud.request;

import java.util.Map;

/** Where and how an id upload goes: the app's id, the server address and extra headers. */
public class RequestParams {
    final String appId;
    final String url;
    final Map<String, String> headers;

    private RequestParams(String appId, String url, Map<String, String> headers) {
        this.appId = appId;
        this.url = url;
        this.headers = headers;
    }

    public static RequestParams create(String appId, String url, Map<String, String> headers) {
        return new RequestParams(appId, url, headers);
    }
}
