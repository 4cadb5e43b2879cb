/*
 * Each default passes the call on to the next name: onClick, onWidgetClick, onAdWidgetClick, then
 * onClick again. An implementation that overrides none of them recurses without end until a
 * StackOverflowError.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * A click on an ad widget with its click info. The SDK calls and overrides it under three names; they forward
 * to each other in a ring, so an implementation overrides exactly one of them and any name reaches it.
 */
public interface AdWidgetClickListener {
    default void onClick(View view, AdClickInfo info) {
        onWidgetClick(view, info);
    }

    default void onWidgetClick(View view, AdClickInfo info) {
        onAdWidgetClick(view, info);
    }

    default void onAdWidgetClick(View view, AdClickInfo info) {
        onClick(view, info);
    }
}
