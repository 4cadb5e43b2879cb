/*
 * Single-method contract that maps an AdSettings object to an int.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import com.ads.core.AdSettings;

public interface ItemCountSource {
    int o0o0o(AdSettings adSettings);
}
