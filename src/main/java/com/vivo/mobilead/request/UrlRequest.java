/*
 * parseResponse writes the body stream into FileCache under this request's url and reports whether
 * the write succeeded. A null response or stream gives success false without touching the cache.
 * The request sends no parameters.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.FileCache;

import java.util.Map;

/** GET of a material url whose body is stored in the data cache under the url. */
public class UrlRequest extends BaseRequest<UrlRequest.Response> {

    public UrlRequest(String url, RequestCallback callback) {
        super(1, url, callback);
    }

    @Override
    public Response parseResponse(EncryptedPayload response) {
        Response result = new Response();
        result.success = response != null && response.stream != null
                && FileCache.getInstance().putData(getUrl(), response.stream);
        return result;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public static class Response {
        public boolean success;
    }
}
