/*
 * A mutable result record with chained setters. Every field is public, and setSdkCode is another
 * name for setSource.
 */
package com.vivo.mobilead.util;

/** Outcome of a third-party ad load or render, built fluently and handed to dispatchEvent. */
public class ReportError {
    public int source;
    public int code;
    public String message;
    /**
     * Stays false until setSuccess is called.
     */
    public boolean success;

    public ReportError setSource(int source) {
        this.source = source;
        return this;
    }

    /**
     * Writes source, so whichever of setSource and setSdkCode is called last wins.
     */
    public ReportError setSdkCode(int sdkCode) {
        return setSource(sdkCode);
    }

    public ReportError setCode(int code) {
        this.code = code;
        return this;
    }

    public ReportError setMessage(String message) {
        this.message = message;
        return this;
    }

    public ReportError setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
