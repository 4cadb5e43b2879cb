/*
 * Holds an error's numeric code and its message, both fixed at construction and read back through
 * the two getters.
 */
package com.vivo.ad.model;

/** An ad loading error; the last two arguments (request details) are null where the code has none. */
public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg, String token, String requestId) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
