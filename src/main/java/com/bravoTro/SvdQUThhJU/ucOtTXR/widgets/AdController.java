package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

/**
 * Takes a native ad's action, call and install clicks (ActionClickListener, CallClickListener,
 * InstallClickListener); its work is native, its Java side names no member.
 */
public class AdController {
}
