/*
 * Declares callbacks for a status change with error code, and finishing.
 */
package app.ad.callback;

public interface StatusCallback {

    void onStatusChanged(int errorCode, String adUrl);

    void onFinished();
}
