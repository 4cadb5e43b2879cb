/*
 * Decodes a packet in one pass in its constructor and exposes the fields through getters.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Reads a packet written by {@link CryptoPacket#toBytes()}; a malformed packet has no header. */
public class PacketParser {
    private CryptoHeader header;
    private byte[] iv;
    private byte[] tag;
    private byte[] salt;
    private byte[] mac;
    private byte[] extra;
    private byte[] body;

    public PacketParser(byte[] packet) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(packet);
            // The version short is skipped without a check.
            buffer.getShort();
            int keyVersion = buffer.getShort();
            int encryptType = buffer.getShort();
            // A length that differs from the array size, or any other packet type, leaves every
            // field null.
            if (buffer.getInt() != packet.length || buffer.getShort() != CryptoPacket.TYPE) {
                return;
            }
            byte[] token = field(buffer);
            iv = field(buffer);
            tag = field(buffer);
            salt = field(buffer);
            mac = field(buffer);
            extra = field(buffer);
            body = field(buffer);
            // Built last, so a header exists only when all seven fields were read.
            header = new CryptoHeader(new String(token, StandardCharsets.UTF_8), keyVersion, encryptType);
        } catch (RuntimeException e) {
            // Short buffers, negative lengths and a null packet all throw runtime exceptions that
            // end here. Only header and body are cleared, and fields read before the failure keep
            // their values, so getHeader() == null is the test of a bad packet.
            header = null;
            body = null;
        }
    }

    private static byte[] field(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getTag() {
        return tag;
    }

    public byte[] getSalt() {
        return salt;
    }

    public byte[] getMac() {
        return mac;
    }

    public byte[] getExtra() {
        return extra;
    }
}
