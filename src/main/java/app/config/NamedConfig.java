/*
 * Pairs a registry name with the root ConfigNode parsed for it.
 */
package app.config;

public class NamedConfig {
    public final String name;
    public final ConfigNode config;

    public NamedConfig(String name, ConfigNode config) {
        this.name = name;
        this.config = config;
    }
}
