package app.net;

import app.core2.NativeResults;

/**
 * a holder for User-Agent using to be set in network request header
 */
public class UserAgentHolder {
    public static String UA_PREFIX = "" + NativeResults.getStringResult();
    public static String UA_SUFFIX = "-[" + System.getProperty("http.agent") + "]";
    public static String HEADER_NAME = "User-Agent";

    public static String buildUserAgent(String childType) {
        return UA_PREFIX + childType + UA_SUFFIX;
    }

    public static String getUserAgent() {
        return UA_PREFIX + UA_SUFFIX;
    }

    public static String getHeaderName() {
        return HEADER_NAME;
    }
}
