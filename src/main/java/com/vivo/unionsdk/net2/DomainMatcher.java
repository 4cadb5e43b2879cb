/*
 * Decides whether a URL's host falls under a set of allowed domains. isAllowedUrl is the entry
 * point: it rejects empty input, requires one of two prefixes, builds a fixed two-entry allow list
 * and calls matchesDomain, turning any exception into false. matchesDomain checks a further
 * prefix, swaps certain characters through decodeReplacements, parses the result with
 * java.net.URI, takes the host and suffix-matches it against each allowed domain. The replacements
 * map is filled once in the static block and is only read afterwards.
 */
package com.vivo.unionsdk.net2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DomainMatcher {
    /**
     * Keys are single characters that java.net.URI rejects in raw form, and decodeReplacements
     * copies any character not in the map unchanged.
     */
    private static final HashMap<Character, String> replacements = new HashMap<>();

    static {
        replacements.put('|', HexDecryptUtils.decrypt(new byte[]{}, 148));
        replacements.put('>', Base64DecryptUtils.decrypt(new byte[]{}, 50));
        replacements.put('<', Base64DecryptUtils.decrypt(new byte[]{}, 29));
        replacements.put('%', HexDecryptUtils.decrypt(new byte[]{}, 197));
        replacements.put('{', HexDecryptUtils.decrypt(new byte[]{}, 215));
        replacements.put('}', HexDecryptUtils.decrypt(new byte[]{}, 200));
        replacements.put('^', Base64DecryptUtils.decrypt(new byte[]{}, 232));
        replacements.put('`', Base64DecryptUtils.decrypt(new byte[]{}, 176));
        replacements.put(' ', HexDecryptUtils.decrypt(new byte[]{}, 43));
        replacements.put('\"', HexDecryptUtils.decrypt(new byte[]{}, 113));
    }

    /**
     * A null currentUrl throws NullPointerException, and a string that still fails to parse after
     * replacement throws URISyntaxException.
     */
    public static boolean matchesDomain(String currentUrl, ArrayList<String> allowedDomains) throws URISyntaxException {
        if (!currentUrl.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
            return false;
        }
        String urlStr = decodeReplacements(currentUrl);
        URI currentUri = new URI(urlStr);
        // getHost returns null when the URI has no parsable server part, which the isEmpty check
        // turns into false.
        String code = currentUri.getHost();
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // The host gets a fixed prefix before matching, and any allowed domain lacking a certain
        // prefix gets one added, so both sides are compared in prefixed form.
        String currentUrl2 = HexDecryptUtils.decrypt(new byte[]{}, 255) + code;
        Iterator<String> it = allowedDomains.iterator();
        while (it.hasNext()) {
            String allowedDomain = it.next();
            if (!allowedDomain.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 152))) {
                allowedDomain = HexDecryptUtils.decrypt(new byte[]{}, 109) + allowedDomain;
            }
            // The length check rejects entries shorter than two characters after prefixing, so a
            // one-character entry, which endsWith would match against many hosts, cannot pass.
            if (currentUrl2.endsWith(allowedDomain) && allowedDomain.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the URL one char at a time into a new string. For example, a URL with two spaces gets
     * the mapped string for ' ' appended twice, while input with no listed characters comes back
     * equal to the original.
     */
    private static String decodeReplacements(String url) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char curChar = url.charAt(i);
            if (replacements.containsKey(Character.valueOf(curChar))) {
                buffer.append(replacements.get(Character.valueOf(curChar)));
            } else {
                buffer.append(curChar);
            }
        }
        return buffer.toString();
    }

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only URLs starting with one of these two prefixes reach domain matching, and any other
        // URL is rejected without parsing.
        if (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 224)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
            ArrayList<String> allowedUrl = new ArrayList<>();
            allowedUrl.add(HexDecryptUtils.decrypt(new byte[]{}, 71));
            allowedUrl.add(Base64DecryptUtils.decrypt(new byte[]{}, 93));
            try {
                return matchesDomain(url, allowedUrl);
            } catch (Exception e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 220), e);
                return false;
            }
        }
        return false;
    }
}
