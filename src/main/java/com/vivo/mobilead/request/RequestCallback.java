/*
 * Typed Object: receivers must know their request's response class, such as UrlRequest.Response.
 */
package com.vivo.mobilead.request;

/** Receives the parsed response of a BaseRequest. */
public interface RequestCallback {
    void onResponse(Object response);
}
