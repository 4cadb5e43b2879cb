package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.AdEvent;
import com.vivo.mobilead.unified.base.view.dialog.item.FeedbackItem;

/** The user's choice in a retain dialog: 501 close, 502 resume, 503 go to the ad, 504 quit, 505 install. */
public interface FeedbackListener {
    void onItemClick(int action, FeedbackItem item, AdEvent.Trigger trigger);
}
