package external;

/**
 * Stand-in for a third-party ad SDK's version info (its real package is renamed away). The SDK is
 * not here, so it has no platform code: null.
 */
public class SdkInfo {
    public static String getPlatformCode() {
        return null;
    }
}
