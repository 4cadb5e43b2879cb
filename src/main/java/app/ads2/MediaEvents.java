/*
 * Playback event sink for a start by type, completion, a skip with a reason, and an error with a
 * code.
 */
package app.ads2;

public interface MediaEvents {
    void onSkip(String reason);
    void onError(String code, String message);
    void onComplete();
    void onStart(String adType, String subType);
}
