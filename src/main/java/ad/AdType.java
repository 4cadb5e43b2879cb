/*
 * The four ad formats, as constants of one enum.
 */
package ad;

/**
 * Ad formats of the ad SDK.
 */
public enum AdType {
    UNIFIED_BANNER,
    NATIVEEXPRESSAD,
    UNIFIED_INTERSTITIAL,
    NATIVEUNIFIEDAD
}
