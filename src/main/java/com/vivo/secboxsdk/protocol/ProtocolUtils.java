/*
 * Small byte helper for the packet protocol.
 */
package com.vivo.secboxsdk.protocol;

public final class ProtocolUtils {
    private ProtocolUtils() {
    }

    /** Reads a big-endian short from the first two bytes. */
    public static short toShort(byte[] bytes) {
        // The masks stop sign extension: {0x01, 0xF4} gives 500. Fewer than two bytes throws.
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }
}
