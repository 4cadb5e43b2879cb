/*
 * Static helpers that build, sign and parse request URLs and move HTTP data. parseQuery turns a
 * URL's query part into a key/value map. requestAndAppend, requestWithParams and requestAndStore
 * pass such maps, together with the URL, to RequestSigner.generateSignature. They then append the
 * signature to the URL, return it, or store it in the caller's map. fillMacros substitutes click,
 * size, config and device values into tokens found in a URL. The other methods flatten header
 * maps, read or copy streams, set an SSL context on a connection and turn a map into JSON; no
 * state is kept between calls.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class UrlHelper extends BaseHttpUtils {
    /**
     * Returns a new mutable map, empty rather than null when headers is null or empty, and skips
     * entries whose key is null.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> headers) {
        Map<String, String> map = new HashMap<>();
        if (headers == null || headers.size() == 0) {
            return map;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            if (key != null) {
                // Only the first value of each header is kept, so for a header sent twice the
                // second value is dropped.
                map.put(key, value.get(0));
            }
        }
        return map;
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks; any failure is only logged
     * and leaves the result as an empty string.
     */
    public static String base64Encode(String str) {
        String encodeToString = "";
        try {
            byte[] encode = Base64.encode(str.getBytes(), 2);
            encodeToString = new String(encode, HexDecryptUtils.decrypt(new byte[]{}, 70));
        } catch (Exception e) {
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 93), e);
        }
        return encodeToString;
    }

    /**
     * Any exception from URLEncoder.encode is logged and turned into an empty string, so
     * appendQueryParam and fillMacros can insert an empty value instead of failing.
     */
    public static String urlEncode(String str) {
        String encode = "";
        try {
            encode = URLEncoder.encode(str, HexDecryptUtils.decrypt(new byte[]{}, 255));
        } catch (Exception e) {
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 142), e);
        }
        return encode;
    }

    /**
     * Parses url's query with value decoding, signs url plus those parameters, and returns url
     * with the signature added as one more query parameter; if signing throws, url comes back
     * unchanged, so the result alone does not show whether signing happened.
     */
    public static String requestAndAppend(String url) {
        String signed;
        HashMap queryToMap = parseQuery(url, true);
        try {
            signed = RequestSigner.generateSignature(Base64DecryptUtils.decrypt(new byte[]{}, 200), url, queryToMap);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
        try {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 161) + signed);
            // appendQueryParam URL-encodes the signature, so reserved characters in it are escaped
            // before they reach the query.
            return appendQueryParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 83), signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    // Looks up a header and returns the value of a matching "key=value" part after the first separator.
    public static String extractParamValue(Map<String, String> headers, String defaultValue) {
        // Each part after index 0 is trimmed and split, and it matches only when it yields exactly
        // two pieces; a part holding the separator twice splits into three and is skipped; a
        // missing header or no match gives defaultValue.
        String headerValue = headers.get(Base64DecryptUtils.decrypt(new byte[]{}, 184));
        if (headerValue != null) {
            String[] parts = headerValue.split(HexDecryptUtils.decrypt(new byte[]{}, 137));
            for (int i = 1; i < parts.length; i++) {
                String[] arr = parts[i].trim().split(HexDecryptUtils.decrypt(new byte[]{}, 212));
                if (arr.length == 2 && arr[0].equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                    return arr[1];
                }
            }
        }
        return defaultValue;
    }

    /**
     * Reads in 8 KB chunks until read returns -1 and returns everything collected, so an empty
     * stream gives a zero-length array; input is not closed here and stays owned by the caller.
     */
    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = input.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                baos.write(buffer, 0, read);
            }
        } finally {
            baos.flush();
        }
        return baos.toByteArray() != null ? baos.toByteArray() : new byte[0];
    }

    public static void enableTls(HttpsURLConnection connection) {
        try {
            // The null arguments to init select the default key managers, trust managers and
            // random source.
            SSLContext sslContext = SSLContext.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 201));
            sslContext.init(null, null, null);
            // The factory has to be set before the connection connects, because it is used when
            // the socket is created; any failure above is printed or ignored and leaves the
            // connection's existing factory in place.
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies in 1 KB chunks until end of stream; os is always flushed and closed when this returns
     * or throws, so the caller gives up os, while is stays open.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int length = is.read(buffer, 0, 1024);
                if (length != -1) {
                    os.write(buffer, 0, length);
                } else {
                    return;
                }
            }
        } finally {
            if (os != null) {
                // A flush failure is ignored so that closeQuietly still runs.
                try {
                    os.flush();
                } catch (Exception ignored) {
                }
                IoUtils.closeQuietly(os);
            }
        }
    }

    /**
     * Signs url with the parameters of both url and extraQuery and returns only the signature; url
     * itself is not changed, and "" is returned if signing throws.
     */
    public static String requestWithParams(String url, boolean decodeUrl, String extraQuery, boolean decodeExtra) {
        String signed = "";
        HashMap<String,String> paramsMap = parseQuery(url, decodeUrl);
        // Each flag controls URL-decoding only for its own source string.
        HashMap<String,String> extraParamsMap1 = parseQuery(extraQuery, decodeExtra);
        try {
            if (paramsMap != null && extraParamsMap1 != null) {
                // Entries from extraQuery replace url entries with the same key, so {a:1, b:2}
                // merged with {b:3} is signed as {a:1, b:3}.
                paramsMap.putAll(extraParamsMap1);
            }
            signed = RequestSigner.generateSignature(HexDecryptUtils.decrypt(new byte[]{}, 120), url, paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
            return signed;
        }
        try {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 203) + signed);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return signed;
    }

    /**
     * Signs url with jsonMap's current entries and writes the signature back into jsonMap, so the
     * map must be mutable; if signing or logging throws, nothing is added.
     */
    public static void requestAndStore(String url, Map<String, String> jsonMap) {
        String signature = "";
        try {
            signature = RequestSigner.generateSignature(HexDecryptUtils.decrypt(new byte[]{}, 8), url, jsonMap);
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 73) + signature);
            // Because the signature is stored in the same map, a second call on that map signs
            // with the first signature included.
            jsonMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text put before key depends on whether url already contains the checked string; key is
     * appended as-is and only value goes through urlEncode, so an encoding failure leaves key
     * followed by an empty value.
     */
    public static String appendQueryParam(String url, String key, String value) {
        if (url.contains(HexDecryptUtils.decrypt(new byte[]{}, 178))) {
            url = url + HexDecryptUtils.decrypt(new byte[]{}, 51) + key + Base64DecryptUtils.decrypt(new byte[]{}, 167) + urlEncode(value);
        } else {
            url = url + HexDecryptUtils.decrypt(new byte[]{}, 149) + key + HexDecryptUtils.decrypt(new byte[]{}, 106) + urlEncode(value);
        }
        return url;
    }

    /**
     * Returns a new map, empty for a null or empty query and never null; later duplicates of a key
     * overwrite earlier ones, so pairs a:1 then a:2 leave a mapped to 2.
     */
    public static HashMap parseQuery(String query, boolean decode) {

        HashMap paramMap = new HashMap<String,String>();
        if (TextUtils.isEmpty(query)) {
            return paramMap;
        }

        if (query.contains(HexDecryptUtils.decrypt(new byte[]{}, 103))) {
            try {
                // Only the piece at index 1 is kept, so any text after a further occurrence of the
                // separator is dropped; when nothing follows the separator the index throws and
                // query becomes "", which gives an empty map below.
                query = query.split(HexDecryptUtils.decrypt(new byte[]{}, 195))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        }

        // A query that is empty or lacks the checked string is logged as an error and produces an
        // empty map.
        if (TextUtils.isEmpty(query) || !query.contains(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 167));
            return paramMap;
        }

        String[] params = query.split(Base64DecryptUtils.decrypt(new byte[]{}, 193));
        for (String param : params) {
            // Only the first two pieces are used, so a value that contains the separator loses its
            // tail; a piece with no separator maps its key to "".
            String[] keyAndValue = param.split(Base64DecryptUtils.decrypt(new byte[]{}, 211));

            if (keyAndValue.length > 1) {
                String value = keyAndValue[1];
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }

                // If decoding fails, the raw value is kept.
                if (decode) {
                    try {
                        value = URLDecoder.decode(value, Base64DecryptUtils.decrypt(new byte[]{}, 77));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                paramMap.put(keyAndValue[0], value);
            } else if (keyAndValue.length == 1) {
                paramMap.put(keyAndValue[0], "");
            }
        }

        return paramMap;
    }

    // Replaces the placeholders found in the URL with the given values.
    public static String fillMacros(String aUrl, long timestamp, int linkType, float width, float height, float downPointX, float downPointY, float upPointX, float upPointY,
                                    float aCornerX, float aCornerY, AdConfig config, int methodType, String kvs, String extraKVs, String appPkgs, String clickTime, String label, String userId, String oaid, String imei) {
        // Each token is replaced only when its check string is present, in this fixed order, so an
        // inserted value that itself contains a later token would be replaced again.
        String converted = aUrl;
        if (methodType == 2) {
            // The five tokens in this block are filled only when methodType is 2, and the method
            // token then always becomes "2".
            if (aUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
                converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 148), urlEncode(String.valueOf(methodType)));
            }
            if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 0), urlEncode(kvs));
            }
            if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
                converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 149), urlEncode(extraKVs));
            }
            if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
                converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 84), urlEncode(appPkgs));
            }
            if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 193))) {
                converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 254), urlEncode(clickTime));
            }
        }
        // label and userId go in without urlEncode, unlike the values around them, and
        // String.replace throws NullPointerException if either is null while its token is present.
        if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
            converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 173), label);
        }
        if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 202))) {
            converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 82), userId);
        }
        if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 111))) {
            // The timestamp goes in as its decimal string, e.g. 1700 becomes "1700".
            converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 250), urlEncode(String.valueOf(timestamp)));
        }
        if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 139))) {
            converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 157), urlEncode(String.valueOf(linkType)));
        }
        if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 39))) {
            // Coordinates and sizes use Float's string form without encoding, e.g. 12.5f gives
            // "12.5" and 3f gives "3.0".
            converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 41), String.valueOf(downPointX));
        }
        if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
            converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 234), String.valueOf(downPointY));
        }
        if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
            converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 182), String.valueOf(width));
        }
        if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
            converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 103), String.valueOf(height));
        }
        if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 42))) {
            converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 206), String.valueOf(upPointX));
        }
        if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
            converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 182), String.valueOf(upPointY));
        }
        if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 106))) {
            converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 240), String.valueOf(aCornerX));
        }
        if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 204))) {
            converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 231), String.valueOf(aCornerY));
        }

        // With a config, five tokens get its enabled flag, status, value, count and level; without
        // one, only a single token is filled, with the text false, and the other config tokens
        // remain in the URL.
        if (config != null) {
            if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 243))) {
                converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 101), Boolean.toString(config.isEnabled()));
            }
            if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 98), String.valueOf(config.getStatus()));
            }
            if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
                converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 88), String.valueOf(config.getValue()));
            }
            if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 1))) {
                converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 156), String.valueOf(config.getCount()));
            }
            if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 18))) {
                converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 76), String.valueOf(config.getLevel()));
            }
        } else {
            if (converted.contains(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
                converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 99), Boolean.toString(false));
            }
        }

        // The oaid and imei tokens stay in place when the value is null or empty; oaid is inserted
        // as given, while imei is URL-encoded.
        if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 80)) && !TextUtils.isEmpty(oaid)) {
            converted = converted.replace(Base64DecryptUtils.decrypt(new byte[]{}, 244), oaid);
        }
        if (converted.contains(Base64DecryptUtils.decrypt(new byte[]{}, 95)) && !TextUtils.isEmpty(imei)) {
            converted = converted.replace(HexDecryptUtils.decrypt(new byte[]{}, 173), urlEncode(imei));
        }

        return converted;
    }

    /**
     * Returns "" for a null or empty map and also when any put throws; entries with a null or
     * empty key or value are skipped, so a map holding only such entries yields "{}".
     */
    public static String toJsonString(HashMap<String, String> paramMap) {
        JSONObject json = new JSONObject();
        if (paramMap == null || paramMap.size() == 0) {
            return "";
        } else {
            try {
                // A failure while iterating is swallowed by the outer catch, and the entries
                // collected so far are still returned.
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            json.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return json.toString();
    }

    // Returns the input unchanged.
    public static String identity(String str) {
        return str;
    }
}
