/*
 * Checks SecBoxCipher's URL-safe Base64 round trip and the error codes its AES calls return,
 * through errorOf, which yields the code of the SecBoxCipherException a call throws. Empty input
 * gives -1, and a short packet or one with an empty first field gives -20. A packet of another
 * type gives -21. A well-formed CryptoPacket gets past these checks and ends with -1000, as
 * encryption does.
 */
package com.vivo.secboxsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.vivo.secboxsdk.protocol.CryptoPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {
    private final SecBoxCipher cipher = SecBoxCipher.getInstance();
    /**
     * Sixteen bytes, the AES-128 key size.
     */
    private final byte[] key = new byte[16];

    private interface Call {
        void run() throws SecBoxCipherException;
    }

    /**
     * Returns the thrown code; if the call completes, fail ends the test and the return 0 after it
     * only satisfies the compiler.
     */
    private static int errorOf(Call call) {
        try {
            call.run();
        } catch (SecBoxCipherException e) {
            return e.getErrorCode();
        }
        fail("no error");
        return 0;
    }

    @Test
    public void base64UrlSafeTextComesBackAsItsBytes() throws Exception {
        byte[] data = {(byte) 0xfb, (byte) 0xff, 0x3e, 0x01, 0x7f};
        String text = cipher.base64URLSafeEncode(data);
        // Five bytes would need one = of padding in standard Base64, so padding is dropped as
        // well.
        assertFalse(text.contains("+") || text.contains("/") || text.contains("="));
        assertArrayEquals(data, cipher.base64URLSafeDecode(text));
        // Empty input is rejected with -1 rather than encoded.
        assertEquals(-1, errorOf(() -> cipher.base64URLSafeEncode(new byte[0])));
    }

    @Test
    public void aPacketIsCheckedBeforeItReachesTheCipher() {
        assertEquals(-1, errorOf(() -> cipher.aesDecrypt(new byte[0], key)));
        // 11 bytes fail with -20, while the 12-byte buffer below gets past that check.
        assertEquals(-20, errorOf(() -> cipher.aesDecrypt(new byte[11], key)));
        byte[] otherType = new byte[12];
        otherType[10] = 0x01;
        otherType[11] = (byte) 0xf5;
        // Only bytes 10 and 11 are set, and the result moves from the length error to -21.
        assertEquals(-21, errorOf(() -> cipher.aesDecrypt(otherType, key)));
        byte[] noToken = new CryptoPacket("", 1, 19, new byte[]{1}, new byte[16], new byte[]{2}).toBytes();
        // Built like the good packet except for the empty first field, and it fails with -20 like
        // a short packet.
        assertEquals(-20, errorOf(() -> cipher.aesDecrypt(noToken, key)));
        // a sound packet goes on to the native cipher, which is not in this build
        byte[] packet = new CryptoPacket("key-1", 1, 19, new byte[]{1, 2, 3}, new byte[16], new byte[]{2}).toBytes();
        assertEquals(-1000, errorOf(() -> cipher.aesDecrypt(packet, key)));
        // Encryption of plain input reaches the same -1000 as a well-formed packet's decryption.
        assertEquals(-1000, errorOf(() -> cipher.aesEncrypt(new byte[]{1}, key)));
    }
}
