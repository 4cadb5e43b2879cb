package com.vivo.mobilead.unified.base.view.card.endcard;

import com.vivo.mobilead.model.AdEvent;
import com.vivo.mobilead.unified.base.view.web.CardListener;

/** What the reward video's end card (web.AdCardBinder) tells the video: its page loaded or not, clicks, close. */
public interface EndCardListener extends CardListener {
    void onLoadFailed(String message);

    void onLoaded();

    void onClick(int area, boolean autoDownload, AdEvent.Trigger trigger);

    void onClosed();

    @Override
    default void onPageLoaded(boolean success) {
        if (success) {
            onLoaded();
        } else {
            onLoadFailed("");
        }
    }
}
