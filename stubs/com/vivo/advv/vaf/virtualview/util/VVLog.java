// Stand-in for the template-view renderer's log (com.vivo.advv).
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
