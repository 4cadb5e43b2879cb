/*
 * Holds one VAID, fixed at construction; subclasses add other ids.
 */
package com.vivo.unionsdk.open;

/** Device ids from the MIIT provider. */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
