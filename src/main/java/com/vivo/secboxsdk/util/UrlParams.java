/*
 * Turns a string map into one URL-encoded parameter string and parses such a string back into an
 * ordered map. Encoding escapes each non-empty key and value, joins the pairs with separator
 * strings and escapes the whole result once more. Decoding takes the text after a marker, splits
 * it into key-value tokens and returns null on a repeated key or any other failure.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * URL 参数编码/解码方法。
 *
 * @see UrlParams#encodeParams(Map)
 * @see UrlParams#decodeParams(String)
 */
public final class UrlParams {

    /**
     * 将参数转成编码后的参数字符串。
     * 编码过程：
     * 1. 对 key 和 value 进行 url 编码（URLEncoder.encode）；
     * 2. 将上一步的结果拼接成一个字符串；
     * 3. 对第 2 步的结果进行 url 编码（URLEncoder.encode）；
     * 4. 返回第 3 步的结果。
     *
     * @param params key-value 参数表
     * @return 编码后的字符串
     * @throws UnsupportedEncodingException url 编码可能不支持
     * @see UrlParams#decodeParams(String)
     */
    public static String encodeParams(final Map<String, String> params)
            throws UnsupportedEncodingException {
        // Pairs are written in the map's own key iteration order, and a null map throws
        // NullPointerException.
        final List<String> keyList = new ArrayList<>(params.keySet());
        final StringBuilder paramsSb = new StringBuilder();
        for (int i = 0; i < keyList.size(); ++i) {
            String key = keyList.get(i);
            String value = params.get(key);

            // Null or empty keys and values are not escaped, and StringBuilder appends a null one
            // as the text "null".
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, Base64DecryptUtils.decrypt(new byte[]{}, 141));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, HexDecryptUtils.decrypt(new byte[]{}, 51));
            }

            // The last pair omits the trailing string, so with entries a and b only a is followed
            // by it.
            if (i == keyList.size() - 1) {
                paramsSb.append(key).append(Base64DecryptUtils.decrypt(new byte[]{}, 93)).append(value);
            } else {
                paramsSb.append(key).append(Base64DecryptUtils.decrypt(new byte[]{}, 33)).append(value).append(HexDecryptUtils.decrypt(new byte[]{}, 111));
            }
        }
        // The joined string is escaped again, so characters produced by the first pass, such as
        // '%', are escaped a second time ('%' becomes "%25").
        return URLEncoder.encode(paramsSb.toString(), HexDecryptUtils.decrypt(new byte[]{}, 188));
    }

    /**
     * 将编码后的参数字符串，还原成 key-value 形式的参数表。
     * 解析出错时返回 null。
     *
     * @param encodedParams url 编码后的参数字符串
     * @return key-value 形式的参数表
     * @see UrlParams#encodeParams(Map)
     */
    public static Map<String, String> decodeParams(final String encodedParams) {
        final Map<String, String> decodedParams = new LinkedHashMap<>();

        // Null or empty input yields an empty map, not null; null is reserved for parse failures.
        if (TextUtils.isEmpty(encodedParams)) {
            return decodedParams;
        }

        String paramsStr = null;
        // Only input containing the marker is parsed, and the limit-2 split keeps everything after
        // the first match intact; otherwise paramsStr stays null and an empty map is returned.
        if (encodedParams.contains(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
            final String[] params = encodedParams.split(Base64DecryptUtils.decrypt(new byte[]{}, 161), 2);
            if (params != null && 2 == params.length) {
                paramsStr = params[1];
            }
        }
        if (!TextUtils.isEmpty(paramsStr)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(paramsStr);
                // useDelimiter takes a regular expression, and each token between delimiters is
                // one key-value pair.
                scanner.useDelimiter(Base64DecryptUtils.decrypt(new byte[]{}, 155));
                while (scanner.hasNext()) {
                    final String param = scanner.next();
                    final String[] keyValue = param.split(Base64DecryptUtils.decrypt(new byte[]{}, 164), 2);
                    if (keyValue.length > 2) {
                        throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 228), -1000);
                    }
                    final String key = keyValue[0];
                    // A token with no key-value separator becomes a key with an empty value.
                    final String value = (keyValue.length == 1) ? "" : keyValue[1];
                    // A repeated key aborts the whole parse instead of overwriting the first
                    // value.
                    if (decodedParams.containsKey(key)) {
                        throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 92), -1000);
                    }
                    decodedParams.put(key, value);
                }
            } catch (Exception e) {
                // Any failure, including the exceptions thrown above, is logged and returned as
                // null rather than as a partial map.
                SecLog.e(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 129) + e.getMessage());
                return null;
            } finally {
                // The scanner is closed on every path, including the null return.
                if (scanner != null) {
                    scanner.close();
                }
            }

        }
        return decodedParams;
    }
}
