/*
 * Plain mutable holder filled field by field for a video-play report; fields start at 0 or null.
 */
package com.vivo.mobilead.video;

import com.vivo.ad.model.AdModel;

/** What a video-play report carries: the ad, positions and duration in ms, and how it was played. */
public class ReportParams {
    public AdModel adItem;
    public int startPosition;
    public int endPosition;
    public int duration;
    public int reportType;
    public int playType;
    public int sceneType;
    public String extraParam;
    public String mediaId;
}
