/*
 * Connection kinds: unknown, Wi-Fi and the 2G, 3G and 4G mobile generations.
 */
package network;

public enum NetworkType {
    UNKNOWN,
    WIFI,
    NET_2G,
    NET_3G,
    NET_4G
}
