/*
 * Serialises an encrypted payload and its key data into the byte layout that PacketParser reads
 * back.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * An encrypted packet. Layout (big-endian): short version, short key version, short encrypt type,
 * int total length, short packet type ({@link #TYPE}, at offset 10), then the fields key token, iv, tag,
 * salt, mac, extra and cipher text, each as an int length followed by its bytes.
 */
public class CryptoPacket {
    public static final short TYPE = 500;
    /**
     * Three shorts, one int and the type short: 2+2+2+4+2 = 12 bytes.
     */
    static final int HEADER_SIZE = 12;

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] cipherText;
    private final byte[] iv;
    private final byte[] tag;
    private byte[] salt;
    private byte[] mac;
    private byte[] extra;

    public CryptoPacket(String keyToken, int keyVersion, int encryptType, byte[] cipherText, byte[] iv, byte[] tag) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.cipherText = cipherText;
        this.iv = iv;
        this.tag = tag;
    }

    public byte[] toBytes() {
        byte[][] fields = {keyToken == null ? null : keyToken.getBytes(StandardCharsets.UTF_8), iv, tag, salt, mac, extra, cipherText};
        // A first pass sizes the buffer exactly: 12, plus 4 per field, plus the field bytes. A
        // 2-byte token, 12-byte iv, 16-byte tag and 5-byte cipher text with the rest null give 12
        // + 28 + 35 = 75.
        int size = HEADER_SIZE;
        for (byte[] field : fields) {
            size += 4 + (field == null ? 0 : field.length);
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        // ByteBuffer is big-endian by default. Key version and encrypt type keep only their low 16
        // bits, and PacketParser reads them back sign-extended, so 40000 returns as -25536.
        buffer.putShort((short) 1).putShort((short) keyVersion).putShort((short) encryptType).putInt(size).putShort(TYPE);
        for (byte[] field : fields) {
            // A null field is written as length 0, so it reads back as an empty array, not null.
            buffer.putInt(field == null ? 0 : field.length);
            if (field != null) {
                buffer.put(field);
            }
        }
        return buffer.array();
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public byte[] getCipherText() {
        return cipherText;
    }

    public byte[] getIv() {
        return iv;
    }
}
