/*
 * Provides random generation, SHA-256 hashing, URL-safe Base64 and AES packet encryption through
 * one shared instance, with the raw cipher work done in SecBoxNative. Encryption draws a fresh
 * 16-byte IV, AES-encrypts the data, RSA-encrypts the key through the native layer and frames all
 * three in a CryptoPacket. Decryption checks the packet type, parses the packet with PacketParser
 * and hands the body and IV back to the native AES routine. The string, map, URL and JSON helpers
 * each turn their input into bytes, call aesEncrypt and Base64-encode the packet. Most entry
 * points log failures through SecLog and rethrow SecBoxCipherException unchanged, wrapping any
 * other Throwable in a new one, mostly with code -1000.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.secboxsdk.util.DigestUtils;
import com.vivo.secboxsdk.util.SecLog;
import com.vivo.secboxsdk.util.UrlParams;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoPacket;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.ProtocolUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SecBox Cipher Manage Class.
 * 
 */
public class SecBoxCipher {

    /**
     * Lazily created shared instance, written only inside getInstance; the class keeps no other
     * state, so every caller shares the same stateless handle.
     */
    private static SecBoxCipher secBoxCipher;

    /**
     * TAG of this class.
     */
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 75);

    /**
     * Url Safe Flag for Base64.
     */
    public static final int BASE64_FLAG = Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE;

    /**
     * 获取操作的实例.
     * 
     * @return SecBoxCipher 实例
     */
    public static SecBoxCipher getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // second test under the class lock stops two racing threads from each building their own
        // instance.
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    /**
     * 获取组件名.
     * 
     * @return 组件名称
     */
    public static String getSdkName() {
        // The name is decoded by HexDecryptUtils on every call rather than stored in a field.
        return HexDecryptUtils.decrypt(new byte[]{}, 234);
    }

    /**
     * 获取组件版本.
     * 
     * @return 组件版本
     */
    public static int getSdkVersion() {
        return 1;
    }

    /**
     * 随机数生成.
     * 
     * @param len 随机数长度
     * @return 随机数字节数组
     * @throws SecBoxCipherException 参数出错,操作异常.
     */
    public byte[] generateRandom(final int len) throws SecBoxCipherException {
        // Zero or negative lengths fail with code -2, and the rejected length is appended to the
        // message; no upper bound is checked here.
        if (len <= 0) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 80) + len, -2);
        }
        // A new SecureRandom is made on each call and filled straight into the returned array, so
        // nothing is shared between calls.
        SecureRandom sec = new SecureRandom();
        byte[] retByte = new byte[len];
        sec.nextBytes(retByte);
        return retByte;
    }

    /**
     * 随机数生成.
     * 
     * @return 随机数字节数组
     * @throws SecBoxCipherException 参数出错,操作异常.
     */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        // 16 bytes, that is 128 bits, the same length aesEncryptImpl draws for its IV.
        return generateRandom(16);
    }

    /**
     * 计算SHA-256摘要.
     * 
     * @param digestData 原始数据
     * @return 摘要 String
     * @throws SecBoxCipherException 参数出错,操作异常.
     */
    public String sha256(final byte[] digestData) throws SecBoxCipherException {
        // Exceptions that sha256Impl raises itself are logged and rethrown as they are; any other
        // Throwable is logged and wrapped with code -1000, keeping it as the cause.
        try {
            return sha256Impl(digestData);
        } catch (final SecBoxCipherException e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 90) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 61), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 141) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 196), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    private String sha256Impl(final byte[] digestData) throws SecBoxCipherException {
        // Input that DigestUtils.isEmptyBytes flags is rejected with code -1 before any hashing is
        // done.
        if (DigestUtils.isEmptyBytes(digestData)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 160), -1);
        }
        // The text form of the digest is decided entirely by DigestUtils.hashBytes.
        return DigestUtils.hashBytes(digestData);
    }

    /**
     * 使用AES算法对原始数据的加密.<br/>
     * 由于采用IV随机,每次调用后返回密文不相同.
     * 
     * @param origText 待加密的原始串
     * @param key 密钥
     * @return 密文串
     * @throws SecBoxCipherException 参数出错,加密异常
     */
    public byte[] aesEncrypt(final byte[] origText, final byte[] key) throws SecBoxCipherException {
        // This check sits outside the try block, so its -1 exception reaches the caller without
        // the log line that the catch blocks below write.
        if (DigestUtils.isEmptyBytes(origText) || DigestUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 54), -1);
        }
        try {
            return aesEncryptImpl(origText, key);
        } catch (final SecBoxCipherException e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 98) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 79), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 72) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 241), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    private byte[] aesEncryptImpl(final byte[] origText, final byte[] key) throws SecBoxCipherException {
        // A fresh random IV on each call is why encrypting the same text twice gives different
        // packets; the IV travels inside the packet, so aesDecryptImpl can read it back with
        // parser.getIv().
        final byte[] iv = generateRandom(16);
        final byte[] cipherText = SecBoxNative.aesEncrypt(origText, key, iv);
        // The native layer RSA-encrypts the AES key itself, and the result is passed as the sixth
        // CryptoPacket argument. The decrypt path fills that same position from parser.getTag().
        final byte[] rsaKey = SecBoxNative.rsaEncrypt(key);
        // Key version 1 and encrypt type 19 go into the packet header; aesDecryptImpl reads them
        // back from the header and passes them on to a rebuilt CryptoPacket.
        final CryptoPacket cryptoPkt = new CryptoPacket(HexDecryptUtils.decrypt(new byte[]{}, 62), 1, 19, cipherText, iv, rsaKey);
        // The serialized packet is the form aesDecrypt accepts, after it checks the type field at
        // bytes 10 and 11.
        return cryptoPkt.toBytes();
    }

    /**
     * 使用AES算法对原始数据加密.<br/>
     * 由于采用IV随机,每次调用后返回密文不相同.
     * 
     * @param origText 待加密的原始串
     * @param key 密钥
     * @return 密文串
     * @throws SecBoxCipherException 参数出错,加密异常
     */
    public String aesEncryptToString(final String origText, final byte[] key) throws SecBoxCipherException {
        try {
            // String.getBytes() uses the platform default charset, and aesDecryptFromString
            // rebuilds the text with new String(...) in that same default, so a round trip depends
            // on both sides sharing it. A null origText throws NullPointerException here, and the
            // Throwable branch wraps it with code -1000.
            final byte[] cipherText = aesEncrypt(origText.getBytes(), key);
            // The packet is returned as URL-safe Base64 with no padding and no line breaks.
            return base64URLSafeEncode(cipherText);
        } catch (final SecBoxCipherException e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 7) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 220), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 212) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 194), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 使用AES算法对密文串解密.<br/>
     * 如果数据传递错误或模式不一致,将引发解密错误.<br/>
     * 需要区分各种错误,可捕获异常并获取ErrorCode.<br/>
     * 
     * @param cipherText 加密过的密文串
     * @param key 密钥
     * @return 原始串
     * @throws SecBoxCipherException 参数出错,解密异常
     */
    public byte[] aesDecrypt(final byte[] cipherText, final byte[] key) throws SecBoxCipherException {
        // Unlike aesEncrypt, the argument checks live inside aesDecryptImpl, so even the -1
        // argument error is logged by the first catch before it is rethrown.
        try {
            return aesDecryptImpl(cipherText, key);
        } catch (final SecBoxCipherException e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 232) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 209), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 225) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 91), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    private byte[] aesDecryptImpl(final byte[] cipherText, final byte[] key) throws SecBoxCipherException {
        if (DigestUtils.isEmptyBytes(cipherText) || DigestUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 203), -1);
        }
        final byte[] typeBytes = new byte[2];
        // A packet shorter than 12 bytes has no complete type field, so it fails here with code
        // -20 instead of failing with an index error inside arraycopy.
        if (cipherText.length < 12) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 250), -20);
        }
        // two bytes at offset 10 hold the packet type
        System.arraycopy(cipherText, 10, typeBytes, 0, 2);
        // The byte order of the two type bytes is whatever ProtocolUtils.toShort uses.
        final int packetType = ProtocolUtils.toShort(typeBytes);
        // Any type other than CryptoPacket.TYPE fails with code -21, and the received type is
        // placed inside the message.
        if (packetType != CryptoPacket.TYPE) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 62) + packetType
                    + Base64DecryptUtils.decrypt(new byte[]{}, 137), -21);
        }
        // Full parsing starts only after the cheap length and type checks. A missing header, an
        // empty key token or a missing body is logged and fails with code -20, -20 or -23 in that
        // order.
        final PacketParser parser = new PacketParser(cipherText);
        final CryptoHeader header = parser.getHeader();
        if (header == null) {
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 174));
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 140), -20);
        }
        final String keyToken = header.getKeyToken();
        if (TextUtils.isEmpty(keyToken)) {
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 72));
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 46), -20);
        }
        final byte[] cipherBody = parser.getBody();
        if (cipherBody == null) {
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 141));
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 148), -23);
        }
        final CryptoPacket cryptoPkt = new CryptoPacket(keyToken, header.getKeyVersion(), header.getEncryptType(), cipherBody, parser.getIv(),
                parser.getTag());
        cryptoPkt.setSalt(parser.getSalt());
        cryptoPkt.setMac(parser.getMac());
        cryptoPkt.setExtra(parser.getExtra());
        // Decryption uses the caller's key together with the body and IV taken back out of the
        // rebuilt packet; the plaintext bytes come straight from the native layer.
        return SecBoxNative.aesDecrypt(cryptoPkt.getCipherText(), key, cryptoPkt.getIv());
    }

    /**
     * 使用AES算法对密文串解密.<br/>
     * 如果数据传递错误或模式不一致,将引发解密错误.<br/>
     * 需要区分各种错误,可捕获异常并获取ErrorCode.<br/>
     * 
     * @param cipherText 加密过的密文串
     * @param key 密钥
     * @return 原始串
     * @throws SecBoxCipherException 参数出错,解密异常
     */
    public String aesDecryptFromString(final String cipherText, final byte[] key) throws SecBoxCipherException {
        // Bad Base64 comes out of base64URLSafeDecode as code -17, and null or empty text as code
        // -1. Both are SecBoxCipherExceptions, so they pass through the first catch unchanged
        // after being logged.
        try {
            final byte[] rawText = base64URLSafeDecode(cipherText);
            final byte[] origText = aesDecrypt(rawText, key);
            // Bytes become text in the platform default charset, matching the getBytes() call in
            // aesEncryptToString.
            return new String(origText);
        } catch (final SecBoxCipherException e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 129) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 72), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 175) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 58), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * URL Safe的 Base64 编码.
     * 
     * @param rawText 原始数据
     * @return 编码后字符串
     * @throws SecBoxCipherException 参数出错,编码异常
     */
    public String base64URLSafeEncode(final byte[] rawText) throws SecBoxCipherException {
        // The emptiness check is inside the try block, so its -1 exception is logged by the first
        // catch before being rethrown.
        try {
            if (DigestUtils.isEmptyBytes(rawText)) {
                throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 249), -1);
            }
            // With BASE64_FLAG the output has no '=' padding and no line breaks, and it uses '-'
            // and '_' in place of '+' and '/'. For example, 16 bytes encode to 22 characters
            // instead of 24.
            return Base64.encodeToString(rawText, BASE64_FLAG);
        } catch (final SecBoxCipherException e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 200) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 246), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 199) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 89), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * URL Safe的 Base64 解码.
     * 
     * @param base64Text 密文串
     * @return 解码后字节串
     * @throws SecBoxCipherException 参数出错,解码异常
     */
    public byte[] base64URLSafeDecode(final String base64Text) throws SecBoxCipherException {
        try {
            if (DigestUtils.isEmpty(base64Text)) {
                throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 192), -1);
            }
            // Decoding uses the same flags, so it accepts the unpadded URL-safe text that
            // base64URLSafeEncode produces. Android's Base64.decode throws
            // IllegalArgumentException on malformed input, and that exception lands in the
            // Throwable branch below.
            return Base64.decode(base64Text, BASE64_FLAG);
        } catch (final SecBoxCipherException e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 57) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 87), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 54) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 119), msg);
            // This branch uses code -17 with its own fixed message, rather than the -1000 and
            // original message used by the other wrappers here.
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 186), -17);
        }
    }

    /**
     * 对响应结果解密.
     * 
     * @param cipherText 响应的密文
     * @param decKey 对称密钥
     * @return String 响应的明文
     * @throws SecBoxCipherException 参数出错,解密异常.
     */
    public String decryptResponse(final String cipherText, final byte[] decKey) throws SecBoxCipherException {
        // The response must be in the same URL-safe Base64 packet form that aesEncryptToString
        // produces.
        return aesDecryptFromString(cipherText, decKey);
    }

    /**
     * Convert map to secure map.
     * 
     * @param valuesMap 原始map
     * @param key   密钥
     * 
     * @return 安全的map
     * @throws SecBoxCipherException 安全异常
     */
    public Map<String, String> toSecurityMap(final Map<String, String> valuesMap, final byte[] key) throws SecBoxCipherException {
        // Delegates without its own logging wrapper; failures arrive already logged by
        // toSecurityMapImpl.
        return toSecurityMapImpl(valuesMap, key);
    }

    /**
     * Convert map to secure bytes.
     * 
     * @param valuesMap 原始map
     * @param key   密钥
     * 
     * @return 安全的字节数组
     * @throws SecBoxCipherException 安全异常
     */
    public byte[] toSecurityBytes(final Map<String, String> valuesMap, final byte[] key) throws SecBoxCipherException {
        // A null or empty map fails with code -19 before encryption; the check is outside the try
        // block, so no log line is written for it.
        if (valuesMap == null || valuesMap.size() == 0) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 157), -19);
        }
        try {
            // toSecurityMap builds a result map with a single entry, so with a non-empty packet
            // the loop below runs once and takes the last-element branch.
            final Map<String, String> secMap = toSecurityMap(valuesMap, key);
            final List<String> keys = new ArrayList<String>(secMap.keySet());
            final StringBuilder buff = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                final String paramKey = keys.get(i);
                final String value = secMap.get(paramKey);
                // The last pair gets only the key-value separator, while earlier pairs also get a
                // trailing delimiter, so no delimiter is left dangling at the end of the buffer.
                if (i == keys.size() - 1) {
                    buff.append(paramKey).append(HexDecryptUtils.decrypt(new byte[]{}, 206)).append(value);
                } else {
                    buff.append(paramKey).append(Base64DecryptUtils.decrypt(new byte[]{}, 55)).append(value)
                            .append(HexDecryptUtils.decrypt(new byte[]{}, 184));
                }
            }
            // The joined text is turned into bytes in the platform default charset.
            return buff.toString().getBytes();
        } catch (final SecBoxCipherException e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 249) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 74), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 145) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 230), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * Convert url to secure url.
     * 
     * @param url 原始的URL
     * @param key   密钥
     * @return 安全的URL
     * @throws SecBoxCipherException 安全异常
     */
    public String toSecurityUrl(final String url, final byte[] key) throws SecBoxCipherException {
        // No logging wrapper here; toSecurityUrlImpl logs its own failures and maps them to codes.
        return toSecurityUrlImpl(url, key);
    }

    /**
     * Convert json to secure json.
     * 
     * @param json 原始的Json
     * @param key   密钥
     * 
     * @return 安全的json
     * @throws SecBoxCipherException 安全异常
     * 
     */
    public String toSecurityJson(final String json, final byte[] key) throws SecBoxCipherException {
        // json2SecurityMap throws on empty JSON, so the null branch below is reached only when
        // encryption returns an empty packet. The map is converted unsorted, which makes no
        // difference with a single entry.
        final Map<String, String> dataMap = json2SecurityMap(json, key);
        if (dataMap != null) {
            return map2Json(dataMap, false);
        }
        // Callers must handle a null return as well as exceptions.
        SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 65));
        return null;
    }

    private String toSecurityUrlImpl(final String url, final byte[] key) throws SecBoxCipherException {
        // An empty or null URL fails with code -1.
        if (TextUtils.isEmpty(url)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 132), -1);
        }
        String domain = null;
        if (!TextUtils.isEmpty(url)) {
            // The part before the first separator becomes the domain; the split limit of 2 keeps
            // everything after it as one piece, so only the first occurrence counts. A URL without
            // the separator leaves domain null and fails with code -19 below.
            if (url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                final String[] arr = url.split(HexDecryptUtils.decrypt(new byte[]{}, 168), 2);
                domain = arr[0];
            }
        }
        if (TextUtils.isEmpty(domain)) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 81), -19);
        }
        String fullUrl = "";
        // UrlParams parses parameters from the whole URL; if none are found, the call fails with
        // code -19.
        final Map<String, String> origMap = UrlParams.decodeParams(url);
        if (origMap == null || origMap.size() == 0) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 223), -19);
        }
        try {
            // The re-encoded parameter string is encrypted as a whole, so the resulting URL
            // carries one opaque value in place of all the original parameters.
            final byte[] raw = UrlParams.encodeParams(origMap).getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 113));
            final byte[] encByte = aesEncrypt(raw, key);
            if (null != encByte && encByte.length != 0) {
                final String encText = Base64.encodeToString(encByte, BASE64_FLAG);
                // The domain and the Base64 packet are joined through a format string; if
                // encryption gave a null or empty packet, fullUrl stays the empty string and is
                // returned as such.
                fullUrl = String.format(HexDecryptUtils.decrypt(new byte[]{}, 34), domain, encText);
            }
        } catch (final UnsupportedEncodingException e) {
            // An unsupported charset name is logged and mapped to code -26, keeping the cause.
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 76) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 157), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (final SecBoxCipherException e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 117) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 196), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 3) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 96), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }

        return fullUrl;
    }

    private Map<String, String> toSecurityMapImpl(final Map<String, String> valuesMap, final byte[] key) throws SecBoxCipherException {
        // A null or empty map fails with code -19; toSecurityBytes makes the same check before it
        // calls in.
        if (valuesMap == null || valuesMap.size() == 0) {
            throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 228), -19);
        }
        Map<String, String> resultMap = null;
        try {
            // 整体加密
            final byte[] cleanText = UrlParams.encodeParams(valuesMap)
                    .getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 10));
            final byte[] cipherText = aesEncrypt(cleanText, key);
            if (null != cipherText && cipherText.length != 0) {
                // The result map holds a single entry whose value is the Base64 packet, so none of
                // the original keys or values appear in it as plain text.
                resultMap = new HashMap<String, String>();
                final String encCipherBody = Base64.encodeToString(cipherText, BASE64_FLAG);
                resultMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), encCipherBody);
            }
        } catch (final UnsupportedEncodingException e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 198) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 6), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (final SecBoxCipherException e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 165) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 131), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 27) + e.getMessage();
            SecLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 98), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }

        // Returns null rather than an empty map when the packet comes back null or empty.
        return resultMap;
    }

    private Map<String, String> json2SecurityMap(final String json, final byte[] key) throws SecBoxCipherException {
        // Works like toSecurityMapImpl, but the JSON text is encrypted as it is, without being
        // parsed, so invalid JSON is not rejected here; empty text fails with code -19.
        if (TextUtils.isEmpty(json)) {
            throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 88), -19);
        }
        Map<String, String> resultMap = null;
        try {
            // The charset name is decoded at call time; an unsupported name is reported as code
            // -26 by the catch below.
            final byte[] cleanText = json.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 17));
            final byte[] cipherText = aesEncrypt(cleanText, key);
            if (null != cipherText && cipherText.length != 0) {
                resultMap = new HashMap<String, String>();
                final String encCipherBody = Base64.encodeToString(cipherText, BASE64_FLAG);
                resultMap.put(HexDecryptUtils.decrypt(new byte[]{}, 196), encCipherBody);
            }
        } catch (final UnsupportedEncodingException e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 142) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 218), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (final SecBoxCipherException e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 10) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 40), msg);
            throw e;
        } catch (final Throwable e) {
            final String msg = Base64DecryptUtils.decrypt(new byte[]{}, 85) + e.getMessage();
            SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 136), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }

        return resultMap;
    }

    /**
     * Builds a flat JSON object of string values, sorting the keys first only when isSort is true;
     * toSecurityJson passes false.
     */
    private String map2Json(final Map<String, String> map, final boolean isSort) {
        String hostJsonData = "";
        try {
            final List<String> mapKeys = new ArrayList<String>(map.keySet());
            if (isSort) {
                Collections.sort(mapKeys);
            }
            final JSONObject jsonObj = new JSONObject();
            for (int i = 0; i < mapKeys.size(); i++) {
                final String hostKey = mapKeys.get(i);
                final String value = map.get(hostKey);
                // Android's JSONObject.put removes the key when the value is null instead of
                // storing JSON null, and it throws JSONException for a null key.
                jsonObj.put(hostKey, value);
            }
            hostJsonData = jsonObj.toString();
        } catch (final JSONException e) {
            // On a JSONException the error is logged with its cause, and the method returns an
            // empty string, not null.
            final String msg = HexDecryptUtils.decrypt(new byte[]{}, 25) + e.getMessage();
            SecLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 134), msg, e);
        }

        return hostJsonData;
    }

}
