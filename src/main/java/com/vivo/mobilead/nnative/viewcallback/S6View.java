package com.vivo.mobilead.nnative.viewcallback;

import com.vivo.mobilead.listener.ClickStatusCallback;

/** Marker of the action-button area; its views also report their touch status. */
public interface S6View extends ClickStatusCallback {
}
