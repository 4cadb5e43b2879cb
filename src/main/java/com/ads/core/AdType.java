/*
 * One-value enum: DEFAULT is the only format defined.
 */
package com.ads.core;

/**
 * An ad's format; AdSettings starts with DEFAULT.
 */
public enum AdType {
    DEFAULT
}
