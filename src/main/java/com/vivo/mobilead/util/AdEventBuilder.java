package com.vivo.mobilead.util;

/** The TT express ad's name for ReportError. */
public class AdEventBuilder extends ReportError {
}
