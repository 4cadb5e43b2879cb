/*
 * Fetches an ad model for one identifier as a Callable. The constructor builds an EncryptedRequest
 * to AdUrls.AD_MODEL_URL carrying the identifier and a ClickReporter timestamp, with AdModelParser
 * for the response. call() runs it through HttpRequestExecutor, passes the result or error to the
 * optional RequestCallback2 and also returns it.
 */
package com.vivo.mobilead.request;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.parser.AdModelParser;
import com.vivo.mobilead.util.ClickReporter;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class RequestTask implements Callable<AdModel> {
    private RequestCallback2 listener;
    private EncryptedRequest request;

    public RequestTask(String str, RequestCallback2 requestCallback2) {
        this.listener = requestCallback2;
        HashMap<String, String> map = new HashMap<>();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 184), str);
        // The timestamp is fixed when the task is built, so a task that waits in a queue sends the
        // earlier time.
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 186), String.valueOf(ClickReporter.getTimestamp()));
        this.request = new EncryptedRequest(2, AdUrls.AD_MODEL_URL, map, null, new AdModelParser());
    }

    @Override // java.util.concurrent.Callable
    public AdModel call() throws Exception {
        // A new executor per call means calling call() twice sends the request twice with the same
        // timestamp.
        HttpRequestExecutor httpRequestExecutor = new HttpRequestExecutor(this.request);
        try {
            AdModel adModel = (AdModel) httpRequestExecutor.execute();
            RequestCallback2 callback = this.listener;
            if (callback != null) {
                callback.onSuccess(adModel);
            }
            return adModel;
        } catch (RequestException e) {
            RequestCallback2 callback = this.listener;
            if (callback != null) {
                callback.onFailure(e.getErrorCode(), e.getErrorMsg());
                // Failure returns null with or without a listener, so callers of call() must check
                // for null.
                return null;
            }
            return null;
        }
    }
}
