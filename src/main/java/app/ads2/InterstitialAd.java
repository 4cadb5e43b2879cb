/*
 * Interstitial contract: init, load by unit id, show, cancel, dismiss, signal readiness, register
 * an InterstitialCallback.
 */
package app.ads2;

import listeners.InterstitialCallback;

public interface InterstitialAd {
    void init();
    void load(String unitId);
    void show();
    void cancel();
    void setCallback(InterstitialCallback listener);
    void dismiss();
    void notifyReady();
}
