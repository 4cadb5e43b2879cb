/*
 * Decides from the default locale's country code alone, compared without regard to case, so a
 * Locale.setDefault call changes the next answer.
 */
package com.vivo.unionsdk.utils;

import java.util.Locale;

public class MiitHelper {
    /** True outside mainland China, where the MIIT id rules don't apply and the outward report config is needed. */
    public static boolean isOutward() {
        return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
