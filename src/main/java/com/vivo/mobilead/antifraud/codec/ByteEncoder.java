/*
 * Static helpers for the anti-fraud part: SHA-256 to lowercase hex, reading text from files and
 * streams, and gzip then Base64 packing of bytes. serialize hands back DeviceInfo's own JSON.
 */
package com.vivo.mobilead.antifraud.codec;

import android.util.Base64;

import com.vivo.mobilead.antifraud.device.DeviceInfo;
import com.vivo.mobilead.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/** Hashing, hex and compact encodings of the anti-fraud part. */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    /** SHA-256 of s as hex ("" when it can't be made). */
    public static String hashString(String s) {
        try {
            // Any failure, a null s included, gives an empty string instead of an exception.
            return bytesToHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) throws IOException {
        if (bytes == null) {
            throw new IOException("no bytes");
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two lowercase digits per byte, high nibble first, e.g. 0x0A gives 0a; masking with
            // 0xf drops the sign bits of negative bytes.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static boolean isBlank(String s) {
        // Whitespace-only counts as blank.
        return s == null || s.trim().isEmpty();
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(File file) throws IOException {
        // readStream closes the file stream.
        return readStream(new FileInputStream(file));
    }

    /** The rest of the stream as UTF-8 text; the stream is closed. */
    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            // Decoded once the whole stream is read, so a character split across reads stays
            // whole.
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable c) {
        IoUtils.closeQuietly(c);
    }

    /** data gzipped, then Base64 (no line breaks). */
    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // Closing writes the gzip trailer; the bytes are taken after it so the data is complete.
        gzip.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static JSONObject serialize(DeviceInfo info) {
        // info must not be null.
        return info.toJson();
    }
}
