/*
 * Records the placement id and where a click went down; each coordinate stays -999 until its
 * setter is called.
 */
package com.vivo.ad.model;

/** Where on an ad placement a click went down, for click tracking. */
public class ClickArea {
    private final String positionId;
    private int downX = -999;
    private int downY = -999;

    public ClickArea(String positionId) {
        this.positionId = positionId;
    }

    public void setDownX(int downX) { this.downX = downX; }
    public void setDownY(int downY) { this.downY = downY; }
}
