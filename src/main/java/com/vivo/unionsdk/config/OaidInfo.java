/*
 * Adds the OAID to IdInfo's VAID. The constructor takes oaid first and then vaid.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/**
 * Device ids with the OAID.
 */
public class OaidInfo extends IdInfo {
    private final String oaid;

    public OaidInfo(String oaid, String vaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
