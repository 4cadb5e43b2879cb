/*
 * Plain file helpers for copying a stream to a file, deleting a tree and hashing a file's contents
 * to hex; failures become false, "" or a log line rather than exceptions.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * File copy, delete and digest.
 */
public class FileUtils {

    /**
     * Swallows close errors so it can sit in cleanup code; a null argument is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    /** Writes the stream to the file (parents made); closeInput closes the stream afterwards. */
    public static boolean copyToFile(InputStream input, File dest, boolean closeInput) {
        File parent = dest.getParentFile();
        // mkdirs also returns false when the directory already exists, so the exists check keeps
        // an existing parent from counting as a failure.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LOG.e("FileUtils", "copy to " + dest, e);
            return false;
        } finally {
            // Runs on success and failure alike, so when closeInput is set the caller never has to
            // close the stream itself.
            if (closeInput) {
                closeQuietly(input);
            }
        }
    }

    /** Deletes the file, or the directory with everything in it. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so only directories recurse; children are deleted
        // first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Lower-case hex digest of the file with the named algorithm; "" if it can't be read. */
    public static String digest(File file, String algorithm) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x turns each byte into two hex digits, negative bytes included: -1 gives "ff"
                // and 10 gives "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // An unknown algorithm name also ends up here.
            return "";
        }
    }
}
