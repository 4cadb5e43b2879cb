/*
 * Holds three process-wide names that the host app sets directly on the public fields; the getters
 * only read them. volatile makes a name set on one thread visible to readers on other threads.
 */
package config;

/**
 * Component names that the app gives the ad SDK in place of its defaults; null keeps the default.
 */
public class ActivityNames {

    public static volatile String downloadServiceName;
    public static volatile String adActivityName;
    public static volatile String portraitAdActivityName;

    public static String getDownloadServiceName() {
        return downloadServiceName;
    }

    public static String getAdActivityName() {
        return adActivityName;
    }

    public static String getPortraitAdActivityName() {
        return portraitAdActivityName;
    }
}
