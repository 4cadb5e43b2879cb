// Stand-in for the JNI face of the SecBox crypto library (com.vivo.secboxsdk.jni). The native library isn't
// here: each call fails, and SecBoxCipher reports that as its own error (-1000).
package com.vivo.secboxsdk.jni;

public class SecBoxNative {
    private static UnsupportedOperationException missing() {
        return new UnsupportedOperationException("the SecBox native library is not included");
    }

    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) {
        throw missing();
    }

    public static byte[] rsaEncrypt(byte[] key) {
        throw missing();
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv) {
        throw missing();
    }
}
