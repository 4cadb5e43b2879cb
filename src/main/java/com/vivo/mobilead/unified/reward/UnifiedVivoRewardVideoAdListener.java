/*
 * Lifecycle callbacks of a reward video for the host; the reward has its own callback, separate
 * from show, click and close.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

/** The host's listener of a reward video ad. */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /** The user has earned the reward. */
    void onRewardVerify();
}
