/*
 * Full-screen ad contract: set unit, tag and placement type, register a FullScreenListener, and
 * init, display, cancel or reset.
 */
package app.ads2;

import listeners.FullScreenListener;

public interface FullScreenAd {
    void init();
    void display();
    void setUnit(String unitId);
    void cancel();
    void setTag(String tag);
    void resetFullScreen();
    void setFullScreenListener(FullScreenListener listener);
    void setPlacement(String type);
}
