/*
 * A single-value enum: APP_INFO is the only layout style defined.
 */
package com.vivo.ad.endingcard.widget.style;

/** Layout style of an ad card, the style argument of AdJumpUtils. */
public enum ViewStyle {
    APP_INFO
}
