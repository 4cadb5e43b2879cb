/*
 * Records method keys in a static set that is never cleared: intercept("init") returns false the
 * first time and true every time after.
 */
package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets an API that may be called once per process through only the first time.
 */
public class DoubleCallInterceptor {
    private static final Set<String> CALLED = new HashSet<>();

    /** True when the method was already called, i.e. this call is to be dropped. */
    public static synchronized boolean intercept(String methodKey) {
        return !CALLED.add(methodKey);
    }
}
