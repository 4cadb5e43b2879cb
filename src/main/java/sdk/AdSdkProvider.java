/*
 * Singleton that joins the application context kept by SdkController with a settings string kept
 * here. setConfig stores the raw text, and getSettings parses it afresh on every call.
 * getConfig(key) reads one entry from that parse, so a new text is seen by the next read with no
 * cache to clear.
 */
package sdk;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

/**
 * The ad helpers' SDK-wide holder: the application (the one that the start hands SdkController), and
 * the SDK settings text that the ad server sends (the server is not part of the project, so none
 * arrive unless setConfig is given them). Callers read the text as they need it; getConfig(key)
 * reads one setting when the text is a JSON object.
 */
public final class AdSdkProvider {

    private static final AdSdkProvider INSTANCE = new AdSdkProvider();

    /**
     * volatile so text set on one thread is seen by readers on another.
     */
    private volatile String config;

    public static AdSdkProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the start has handed in the application.
     */
    public boolean initialize() {
        // Becomes true once SdkController.init has stored an application; this method starts
        // nothing itself.
        return getContext() != null;
    }

    public Context getContext() {
        return SdkController.getInstance().getContext();
    }

    public Application getApplication() {
        return SdkController.getInstance().getApplication();
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * The SDK settings text as the server sent it, or null.
     */
    public String getConfig() {
        return config;
    }

    /**
     * The SDK settings as a JSON object; empty when there are none or they don't parse.
     */
    public JSONObject getSettings() {
        try {
            // Malformed text, or text that is a JSON array such as "[1]", throws and falls to the
            // catch, which gives an empty object.
            return config == null ? new JSONObject() : new JSONObject(config);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * One SDK setting, or null when it isn't set.
     */
    public String getConfig(String key) {
        JSONObject settings = getSettings();
        // has is checked so a missing key gives null. A present value comes back as text, e.g.
        // {"a":5} gives "5", and a JSON null gives "null".
        return settings.has(key) ? settings.optString(key) : null;
    }
}
