/*
 * Success carries no value; failure carries an AdError describing what went wrong.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/** Result of putting a material URL into the file cache (UrlCheckTask). */
public interface LoadListener {
    void onSuccess();

    void onFailure(AdError error);
}
