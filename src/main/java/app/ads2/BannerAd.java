/*
 * Banner contract: init, load by unit id, pause, destroy, report height, register an AdListener.
 */
package app.ads2;

import listeners.AdListener;

public interface BannerAd {

    void init();

    void loadBanner(String unitId);

    void destroy();

    int getHeight();

    void setBannerListener(AdListener listener);

    void pause();
}
