/*
 * Takes a config action string and holds a ConfigHandler given by its setter.
 */
package app.ads2;

import listeners.ConfigHandler;

public interface ConfigListener {
    void onConfig(String action);

    void setHandler(ConfigHandler handler);
}
