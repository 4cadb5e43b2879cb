/*
 * An immutable code and message. DataLoader uses NETWORK for thrown exceptions, HTTP for any
 * status other than 200, and PARSE for bad JSON or a null result.
 */
package com.vivo.unionsdk.net;

/**
 * Why a load failed: NETWORK (0, no connection or bad address), HTTP (the server's status), PARSE (the reply).
 */
public class LoadError {
    public static final int NETWORK = 0;
    public static final int HTTP = 1;
    public static final int PARSE = 2;

    private final int errorCode;
    private final String message;

    public LoadError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadError{" + errorCode + ", " + message + "}";
    }
}
