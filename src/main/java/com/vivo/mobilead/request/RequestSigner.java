/*
 * Computes a request signature by joining the upper-cased HTTP method, the URL path and a
 * canonical parameter string with carriage returns, then passing the result to
 * DigestUtils.hexDigest. buildSignString copies the parameters into a TreeMap so pairs come out in
 * ascending key order, URL-encodes each non-empty value, joins the pairs with separator strings
 * from the decrypt helpers and appends a fixed suffix. No state is kept between calls.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {
    public static String generateSignature(String httpMethod, String urlString, Map<String, String> map) throws Exception {
        // A malformed urlString throws MalformedURLException to the caller; only the path is
        // signed, so host and query string never change the signature.
        URL url = new URL(urlString);
        LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 253) + url.getPath());
        // Upper-casing makes "get" and "GET" yield the same digest.
        return DigestUtils.hexDigest(httpMethod.toUpperCase() + "\r" + url.getPath() + "\r" + buildSignString(map));
    }

    // Sorted, URL-encoded key/value pairs followed by a fixed suffix.
    private static String buildSignString(Map<String, String> map) throws Exception {
        // The TreeMap orders keys, so callers may pass any Map implementation; a null key throws
        // NullPointerException here.
        TreeMap<String, String> treeMap = new TreeMap<>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Null or empty values skip encoding and are stored unchanged.
                treeMap.put(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 163)));
            }
            for (Map.Entry<String, String> entry2 : treeMap.entrySet()) {
                // The separator goes only between pairs, so a single pair has none and an empty
                // map adds only the suffix.
                if (sb.length() > 0) {
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 168));
                }
                sb.append(entry2.getKey());
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 191));
                sb.append(entry2.getValue());
            }
            return sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 232)).append(Base64DecryptUtils.decrypt(new byte[]{}, 25)).append(Base64DecryptUtils.decrypt(new byte[]{}, 90)).append(Base64DecryptUtils.decrypt(new byte[]{}, 223)).toString();
        } catch (UnsupportedEncodingException e) {
            // Encoding failure is rethrown as a plain Exception wrapping the cause.
            throw new Exception(e);
        }
    }
}
