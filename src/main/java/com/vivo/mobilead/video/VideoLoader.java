package com.vivo.mobilead.video;

/**
 * Handle of an interstitial's video, which the host hands to AdBaseView and AdBaseView keeps for its
 * subclasses (none of the code here reads a member of it).
 */
public class VideoLoader {
}
