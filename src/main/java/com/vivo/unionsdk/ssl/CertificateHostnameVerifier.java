/*
 * A TLS HostnameVerifier that checks the peer's leaf certificate against the requested host.
 * verify takes the first peer certificate and passes it to verifyCertificate. Hosts matching
 * hostPattern are compared as IP addresses against subject-alternative-name entries of type 7. All
 * other hosts are matched against DNS entries of type 2 through matchDomain, which allows one
 * leading wildcard limited to a single label. The certificate subject name is never consulted;
 * only subject-alternative names count.
 */
package com.vivo.unionsdk.ssl;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {

    /**
     * Hosts matching this pattern take the IP path in verifyCertificate instead of DNS matching.
     */
    private final static Pattern hostPattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 163));

    /**
     * When true, a wildcard pattern must keep at least one dot after dropping its first two
     * characters and its trailing dot. For example, *.example.com. leaves example.com and passes,
     * while *.com. leaves com and is rejected.
     */
    private final boolean strictWildcard;

    public CertificateHostnameVerifier(final boolean strictWildcard) {
        this.strictWildcard = strictWildcard;
    }

    public static boolean matchesHostPattern(String host) {
        final Matcher matcher = hostPattern.matcher(host);
        return matcher.matches();
    }

    /**
     * Uses an exact, case-insensitive comparison; wildcards play no part for IP addresses.
     */
    private boolean verifyIpAddress(final String ip, final X509Certificate cert) {
        final List<String> subjectAlts = getSubjectAltNames(cert, SUBJECT_ALT_IP);
        for (int i = 0, size = subjectAlts.size(); i < size; ++i) {
            if (ip.equalsIgnoreCase(subjectAlts.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(final String host, final X509Certificate cert) {
        if (matchesHostPattern(host)) {
            return verifyIpAddress(host, cert);
        }

        return verifyDnsNames(host, cert);
    }

    /**
     * Only certs[0], the peer's own certificate, is checked, and it is cast to X509Certificate. An
     * SSLException while reading the chain counts as a failed match.
     */
    @Override
    public boolean verify(final String host, final SSLSession sslSession) {
        try {
            final Certificate[] certs = sslSession.getPeerCertificates();
            return verifyCertificate(host, (X509Certificate) certs[0]);
        } catch (final SSLException e) {
            return false;
        }
    }

    /**
     * Hosts with spaces, control characters or non-ASCII characters are rejected first.
     * Lowercasing uses Locale.US so the result does not depend on the device locale.
     */
    private boolean verifyDnsNames(final String domain, final X509Certificate cert) {
        if (!isPrintableAscii(domain)) {
            return false;
        }
        final String domainLowerCase = domain.toLowerCase(Locale.US);
        final List<String> subjectAlts = getSubjectAltNames(cert, SUBJECT_ALT_DNS);
        for (int i = 0, size = subjectAlts.size(); i < size; ++i) {
            if (matchDomain(domainLowerCase, subjectAlts.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry is a list of [Integer type, value]. Entries that are null, shorter than two
     * items, or have a null type or value are skipped. A missing extension or a parse failure
     * yields an empty list, so callers return false.
     */
    private static List<String> getSubjectAltNames(final X509Certificate cert, final int type) {
        final List<String> result = new ArrayList<>();
        try {
            final Collection<?> subjectAltNames = cert.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            } else {
                for (final Object o : subjectAltNames) {
                    final List<?> entry = (List<?>) o;
                    if (entry == null || entry.size() < 2) {
                        continue;
                    }
                    final Integer altNameType = (Integer) entry.get(0);
                    if (altNameType == null) {
                        continue;
                    }
                    if (altNameType == type) {
                        final String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
                return result;
            }
        } catch (final CertificateParsingException ignore) {
            return Collections.emptyList();
        }
    }

    /**
     * Expects domain to be already lowercased; only the pattern is lowercased here.
     */
    private boolean matchDomain(final String domain, final String pattern) {
        if (domain == null || domain.length() == 0 || domain.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 250)) || domain.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 111))) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 67)) || pattern.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
            return false;
        }
        // A trailing dot is appended to both when missing, so example.com and example.com. compare
        // equal.
        String normalizedDomain = domain;
        if (!domain.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 39))) {
            normalizedDomain = normalizedDomain + ".";
        }
        String dotPattern = pattern;
        if (!pattern.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 239))) {
            dotPattern = dotPattern + ".";
        }
        if (!isPrintableAscii(dotPattern)) {
            return false;
        }
        final String dotPatternLowerCase = dotPattern.toLowerCase(Locale.US);
        // Without a wildcard character, the match is plain equality after normalization.
        if (!dotPatternLowerCase.contains(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
            return normalizedDomain.equals(dotPatternLowerCase);
        }
        // Only a single leading wildcard is accepted
        if (!dotPatternLowerCase.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 158)) || dotPatternLowerCase.indexOf('*', 1) != -1) {
            return false;
        }
        // A domain shorter than the pattern can never match it.
        if (normalizedDomain.length() < dotPatternLowerCase.length()) {
            return false;
        }
        if (Base64DecryptUtils.decrypt(new byte[]{}, 180).equals(dotPatternLowerCase)) {
            return false;
        }
        if (strictWildcard) {
            final String withoutLeftStarAndRightEndDot = dotPatternLowerCase.substring(2, dotPatternLowerCase.length() - 1);
            final int indexOfDot = withoutLeftStarAndRightEndDot.indexOf('.');
            if (indexOfDot < 0) {
                return false;
            }
        }
        // For example, *.example.com. becomes .example.com., and a.example.com. ends with it.
        final String withoutLeftStar = dotPatternLowerCase.substring(1);
        if (!normalizedDomain.endsWith(withoutLeftStar)) {
            return false;
        }
        // The wildcard must not span more than one label
        final int prefixLength = normalizedDomain.length() - withoutLeftStar.length();
        if (prefixLength > 0) {
            final int indexOfDot = normalizedDomain.lastIndexOf('.', prefixLength - 1);
            return indexOfDot == -1;
        }
        return true;
    }

    /**
     * Rejects space, control characters, DEL and anything above 126. An empty string returns true.
     */
    public static boolean isPrintableAscii(final String src) {
        if (src == null) {
            return false;
        }
        final char[] chars = src.toCharArray();
        for (final char ch : chars) {
            if (ch <= ' ' || ch >= 127) {
                return false;
            }
        }
        return true;
    }

    /**
     * Type codes used by X509Certificate.getSubjectAlternativeNames: 2 is dNSName and 7 is
     * iPAddress.
     */
    private final static int SUBJECT_ALT_DNS = 2;
    private final static int SUBJECT_ALT_IP = 7;
}
