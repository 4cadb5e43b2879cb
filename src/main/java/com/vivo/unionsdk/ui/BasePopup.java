package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/** A page of the SDK shown inside a host Activity; the page's parameters come with the jump that opened it. */
public abstract class BasePopup {
    protected Activity activity;
    protected Map<String, String> params;

    public BasePopup(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public abstract int getType();

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** Returns true when the page has handled the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public void finish() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
