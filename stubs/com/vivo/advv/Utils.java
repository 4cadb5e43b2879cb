// Stand-in for the template-view renderer's helpers (com.vivo.advv): expression test and dp conversion.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    /** Whether a template value is an expression, "${...}", to be bound later rather than a literal. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
