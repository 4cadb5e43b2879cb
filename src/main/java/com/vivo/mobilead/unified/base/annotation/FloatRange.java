/*
 * Kept only in source, not in class files, so nothing checks the range at run time; both bounds
 * must be given.
 */
package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a float that must lie between from and to. */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface FloatRange {
    double from();

    double to();
}
