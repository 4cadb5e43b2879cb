/*
 * Lifecycle callbacks plus a setter for a FinishListener.
 */
package app.ads2;

import listeners.FinishListener;

public interface RewardListenerHolder extends ActivityCallbacks {
    void setRewardListener(FinishListener listener);
}
