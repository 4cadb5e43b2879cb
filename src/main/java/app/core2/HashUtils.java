/*
 * Computes hex digests of strings and files with MessageDigest, turning each digest byte into two
 * characters through a sixteen-entry digit table. getStringDigest swallows every exception and
 * returns null for a null source. getFileDigest returns an empty string for a missing file or any
 * failure, and closes its stream on every path.
 */
package app.core2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class HashUtils {

    /**
     * Entry i is the digit for nibble value i; byteToHex indexes it directly, so the array must
     * hold exactly 16 entries.
     */
    public static final String[] HEX_DIGITS = {Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 222)};

    public static String byteToHex(byte b) {
        // Java bytes are signed; adding 256 maps -128..-1 onto 128..255, so byte -1 becomes 255,
        // with nibbles 15 and 15.
        int unsignedValue = b;
        if (unsignedValue < 0) {
            unsignedValue += 256;
        }
        // Example: byte 0xA5 is -91 signed and 165 unsigned; 165 / 16 = 10 and 165 % 16 = 5.
        int highNibble = unsignedValue / 16;
        int lowNibble = unsignedValue % 16;
        return HEX_DIGITS[highNibble] + HEX_DIGITS[lowNibble];
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buf.append(byteToHex(bytes[i]));
        }
        return buf.toString();
    }

    public static String getStringDigest(String source) {
        String result = null;
        try {
            result = new String(source);
            MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 5));
            result = bytesToHex(md.digest(result.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 38))));
        } catch (Exception ignore) {
        }
        return result;
    }

    public static String getFileDigest(File file) {
        FileInputStream is = null;
        int length = 0;
        // A null or missing file gives the same empty string as a read or algorithm failure, so
        // callers cannot tell these cases apart.
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 224));
            is = new FileInputStream(file);
            byte[] buffer = new byte[16384];
            // read returns -1 at end of stream; a return of 0 also ends the loop.
            while ((length = is.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
    }
}
