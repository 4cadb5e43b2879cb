/*
 * A page variant that subclasses tag with an int type and that may react to resume; finish()
 * finishes the host activity the same way finishPage does.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/** A dialog-like page of the SDK: a BasePage with a type and a resume step. */
public abstract class BasePopup extends BasePage {
    public BasePopup(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    public abstract int getType();

    public void onResume() {
    }

    public void finish() {
        finishPage();
    }
}
