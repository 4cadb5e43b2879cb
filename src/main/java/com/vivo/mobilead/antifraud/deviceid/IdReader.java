/*
 * Lets a subclass implement readId only; readOaid and its timed form then call it.
 */
package com.vivo.mobilead.antifraud.deviceid;

/** An OAID reader whose read is named readId. */
public abstract class IdReader extends OaidReader {

    public abstract String readId();

    @Override
    public String readOaid() {
        return readId();
    }
}
