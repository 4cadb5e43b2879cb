/*
 * Reads classes named at run time through reflection; a missing class throws
 * ClassNotFoundException.
 */
package com.vivo.mobilead.antifraud.codec;

import java.lang.reflect.Field;

/** Static fields of a class named at run time. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** The declared fields of className. */
    public static Field[] getFields(String className) throws ClassNotFoundException {
        // Fields of any visibility declared on the class itself, not inherited ones.
        return Class.forName(className).getDeclaredFields();
    }

    /** The value of the static field fieldName of className. */
    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        // Lets private fields be read.
        field.setAccessible(true);
        // The null receiver works only for a static field; an instance field throws.
        return field.get(null);
    }
}
