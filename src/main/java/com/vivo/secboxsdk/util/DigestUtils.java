/*
 * Hashes a file or byte array with MessageDigest and renders the digest as an uppercase hex
 * string. It also splits the text of the current ClassLoader's toString into path pieces and tests
 * strings and byte arrays for null or zero length. Both hash methods share toHexString for their
 * output, log failures through SecLog and return an empty string instead of throwing.
 */
package com.vivo.secboxsdk.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * 拆分当前 ClassLoader 的描述字符串
     *
     * @return 拆分结果，无 ClassLoader 或无法解析时返回 null
     */
    public static String[] getClassLoaderPaths() {
        // This is the loader that defined this class; getClassLoader may return null, which is
        // handled next.
        final ClassLoader pathClassLoader = DigestUtils.class.getClassLoader();
        if (pathClassLoader == null) {
            return null;
        }

        final String classLoaderDesc = pathClassLoader.toString();
        // The kept substring starts at the marker itself, so the marker text stays in pathList
        // unless the following replace steps remove it.
        final int pathStart = classLoaderDesc.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 169));
        if (pathStart != -1) {
            String pathList = classLoaderDesc.substring(pathStart);
            // replace removes every literal occurrence of its string, while replaceAll and split
            // both treat their argument as a regular expression.
            pathList = pathList.replace(Base64DecryptUtils.decrypt(new byte[]{}, 149), "");
            pathList = pathList.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 147), "");
            return pathList.split(HexDecryptUtils.decrypt(new byte[]{}, 108));
        }
        return null;
    }

    /**
     * 将字节数组转换为大写16进制字符串
     *
     * @param b 字节数组
     * @return 16进制字符串
     */
    private static String toHexString(byte bytes[]) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xff maps a signed byte to 0..255: byte -1 gives 255 and "ff", whereas
            // without the mask Integer.toHexString would yield "ffffffff".
            String hex = Integer.toHexString(0xff & bytes[i]);
            // Single-digit values such as 10 ("a") get a fixed prefix string appended before the
            // digit.
            if (hex.length() == 1) {
                buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 80));
            }
            buffer.append(hex);
        }
        return buffer.toString().toUpperCase();
    }

    /**
     * 计算文件摘要
     *
     * @param file 要计算摘要的文件
     * @return 摘要的16进制字符串，失败时返回空字符串
     */
    public static String hashFile(File file) {
        // Directories and missing paths return "" without opening anything, and a null file throws
        // NullPointerException here.
        if (!file.isFile()) {
            return "";
        }

        // Reading in 20 KiB chunks keeps memory use fixed whatever the file size; only the first
        // len bytes of each read are fed to the digest.
        final int BUFF_SIZE = 20 * 1024;
        final byte buf[] = new byte[BUFF_SIZE];

        MessageDigest digest;
        FileInputStream inputStream = null;
        try {
            digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            inputStream = new FileInputStream(file);

            int len = 0;
            while ((len = inputStream.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
        } catch (Exception e) {
            // Any Exception, such as an unknown algorithm name or an I/O error, is logged, the
            // stream is closed if it was opened, and "" is returned.
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 43) + e.getMessage(), e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 151) + e1.getMessage(), e1);
                }
            }
            return "";
        } catch (Throwable t) {
            // Throwables that are not Exceptions still close the stream but are rethrown to the
            // caller.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 194) + e.getMessage(), e);
                }
            }
            throw t;
        }

        try {
            // This is reached only after the read loop ends at -1, so inputStream is non-null
            // here; a close failure is logged but the digest is still returned.
            inputStream.close();
        } catch (IOException e) {
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 130) + e.getMessage(), e);
        }
        return toHexString(digest.digest());
    }

    /**
     * 计算字节数组的摘要
     *
     * @param bytes 要计算摘要的数据
     * @return 摘要的16进制字符串，失败时返回空字符串
     */
    public static String hashBytes(byte[] bytes) {
        try {
            // Each call obtains a fresh MessageDigest, so no digest state is shared between calls,
            // and any failure yields a logged "" instead of an exception.
            MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 83));
            digest.update(bytes);
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 180) + e.getMessage(), e);
        } catch (Exception e) {
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 99) + e.getMessage(), e);
        }
        return "";
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyBytes(byte[] b) {
        return b == null || b.length == 0;
    }

}
