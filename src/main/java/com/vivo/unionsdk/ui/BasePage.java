/*
 * Supplies the hooks a page overrides (creation, destruction, back key and permission results)
 * around a host activity and the params the page was opened with. onCreate runs forcePortrait,
 * which does nothing here and is overridden by subclasses.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A page of the SDK shown inside a host activity, built from the params it was opened with.
 */
public abstract class BasePage {
    protected Activity activity;
    protected Map<String, String> params;
    protected String packageName;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        // Read in the constructor, so the activity must not be null when the page is built.
        this.packageName = activity.getPackageName();
    }

    public void onCreate() {
        forcePortrait();
    }

    public void onDestroy() {
    }

    /** True when the page consumed the back key. */
    public boolean onBackPressed() {
        return false;
    }

    /** Pages that must be shown upright turn the host activity; others leave it as it is. */
    public void forcePortrait() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finishPage() {
        // Ends the whole host activity, not just this page.
        activity.finish();
    }
}
