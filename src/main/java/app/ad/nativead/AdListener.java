/*
 * Declares callbacks for ad exposure, click, status change and errors carrying a VideoError.
 */
package app.ad.nativead;

import errors.VideoError;

public interface AdListener {

    void onADExposed();

    void onADClicked();

    void onADStatusChanged();

    void onADError(VideoError error);
}
