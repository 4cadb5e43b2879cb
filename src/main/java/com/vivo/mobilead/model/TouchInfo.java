/*
 * Tracks one touch's start and end points plus a separate touched flag and time. isClick compares
 * the Euclidean distance between the points with CLICK_SLOP.
 */
package com.vivo.mobilead.model;

/** One touch on an ad view: its down and up points and when it ended. A click is a touch that ends close to where it began. */
public class TouchInfo {
    /** Moves longer than this (px) are slides, as InteractiveAdView counts them. */
    private static final float CLICK_SLOP = 24f;
    private float startX, startY, endX, endY;
    private boolean started, ended, touched;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
        started = true;
        // A new start clears the previous end, so the old touch's end point can't make this one a
        // click.
        ended = false;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
        ended = true;
    }

    /**
     * Set independently of the coordinates.
     */
    public void setTouch(boolean touched, long time) {
        this.touched = touched;
        this.touchTime = time;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isTouch() {
        return touched;
    }

    public boolean isClick() {
        // From (10,10) to (25,30) the distance is 25 > 24, a slide; to (22,26) it is 20, a click.
        return started && ended && Math.hypot(endX - startX, endY - startY) <= CLICK_SLOP;
    }
}
