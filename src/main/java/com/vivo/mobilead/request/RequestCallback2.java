/*
 * Gets the one loaded ad, or an error code with its message.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdModel;

/** Result of a single-ad request (RequestTask). */
public interface RequestCallback2 {
    void onSuccess(AdModel ad);

    void onFailure(int code, String msg);
}
