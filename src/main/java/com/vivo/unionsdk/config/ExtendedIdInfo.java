/*
 * Adds the AAID to the VAID held by IdInfo. Both are set once, at construction, and never change.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/** Device ids with the AAID as well. */
public class ExtendedIdInfo extends IdInfo {
    private final String aaid;

    public ExtendedIdInfo(String vaid, String aaid) {
        super(vaid);
        this.aaid = aaid;
    }

    public String getAaid() {
        return aaid;
    }
}
