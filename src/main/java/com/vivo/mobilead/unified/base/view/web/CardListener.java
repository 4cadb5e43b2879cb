package com.vivo.mobilead.unified.base.view.web;

import com.vivo.mobilead.unified.base.view.component.web.WebCallback;

/** Listener of the end card: told when the card page has loaded. */
public interface CardListener extends WebCallback {
}
