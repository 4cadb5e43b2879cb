/*
 * Extends ParsedData with a message and a passed flag; isSuccess compares the inherited code with
 * SUCCESS.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ParsedData;

/**
 * The channel server's answer: its code, message, and whether the locally read channel passed.
 */
public class ServerResponse extends ParsedData {
    public static final int SUCCESS = 200;

    private String message;
    private boolean passed;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean isSuccess() {
        // Only an exact 200 is success; any other code, 2xx included, is not.
        return getCode() == SUCCESS;
    }
}
