/*
 * Immutable; the two constructors take the code and the message in either order. toString joins
 * them with a space: code 100 and msg "load failed" give "100 load failed".
 */
package com.vivo.mobilead.unified.base;

/** An ad or video error: the SDK's code and its message. */
public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public VivoAdError(String msg, int code) {
        this(code, msg);
    }

    public int getCode() { return code; }
    public String getErrorMsg() { return msg; }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
