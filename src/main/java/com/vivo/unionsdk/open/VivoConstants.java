/*
 * Holds SDK constants; JumpType names the pages that jumpTo can open.
 */
package com.vivo.unionsdk.open;

public class VivoConstants {
    /** Service-app pages the game can open. */
    public enum JumpType {
        FORUM, SECRETARY
    }
}
