/*
 * Reward flow callbacks: init, progress with max and label, failure, reward, and close with a
 * step.
 */
package app.ads2;

public interface RewardCallback {
    void onRewardClose(int step);
    void init();

    void onProgress(int max, String label);

    void onFail(String error);

    void onReward();
}
