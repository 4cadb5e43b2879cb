/*
 * Declares an empty final class with no members or behavior.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

public final class Placeholder {}
