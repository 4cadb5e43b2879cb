package com.vivo.mobilead.parser.result;

/** Codes of the ad sources in reports. */
public class Constants {
    /** Report id of the GDT express-ad source; its value is not in the code (0, unset). */
    public static final int SDK_CODE = 0;
}
