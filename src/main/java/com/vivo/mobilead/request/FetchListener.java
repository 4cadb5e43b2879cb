/*
 * Gets either the list of fetched ads or an error code with its message.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdModel;

import java.util.List;

/** Result of an ad-list request (AdFetchTask). */
public interface FetchListener {
    void onSuccess(List<AdModel> ads);

    void onFailure(int code, String msg);
}
