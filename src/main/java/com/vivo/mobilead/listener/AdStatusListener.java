/*
 * Read-only view state that an ad view exposes so click reports can include its geometry, alpha
 * and covered area.
 */
package com.vivo.mobilead.listener;

/** Geometry and alpha of an ad view's parts, read for the click reports. */
public interface AdStatusListener {
    String getAdCoordinate();

    String getAdAlpha();

    String getAdAreaCover();

    int getCloseAlpha();

    String getCloseCoordinate();

    String getCloseAreaCover();

    String getBtnCoordinate();

    String getBtnAlpha();
}
