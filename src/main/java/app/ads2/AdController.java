/*
 * Ad unit control: initialize, load by string, pause, destroy, report integer state, register an
 * AdListener.
 */
package app.ads2;

import listeners.AdListener;

public interface AdController {
    void init();

    void loadAd(String s);

    void destroy();

    void pause();

    int getState();

    void setListener(AdListener listener);
}
