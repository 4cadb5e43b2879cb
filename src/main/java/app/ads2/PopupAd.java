/*
 * Popup contract: show anchored to a View at a position, hide, report visibility, and answer a
 * boolean policy check from five inputs.
 */
package app.ads2;

import android.view.View;

public interface PopupAd {

    void showAt(View anchor, int position, String adType, String subType);

    void hide();

    boolean isVisible();

    boolean checkPolicy(String source, String subType, boolean flag, boolean enabled, boolean show);
}
