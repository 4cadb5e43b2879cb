/*
 * Declares callbacks for player status, progress as an int and completion.
 */
package app.ad.callback;

public interface PlayerCallback {

    void onStatus(String event, String errorCode, String adUrl);

    void onProgress(int progress);

    void onCompleted();
}
