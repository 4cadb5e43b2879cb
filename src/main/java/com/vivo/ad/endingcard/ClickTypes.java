/*
 * Holds one nested enum; ENDING_CARD is its only click area.
 */
package com.vivo.ad.endingcard;

/** Where a click on an end card came from, for AdJumpUtils' click binding. */
public class ClickTypes {
    public enum Area {
        ENDING_CARD
    }
}
