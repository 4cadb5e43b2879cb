/*
 * Holds two key lists, both empty arrays, so any lookup in them finds nothing.
 */
package app.util;

/**
 * The attribute keys that flag a config node (ConfigNode). Their names are not in the project's
 * source, so the lists are empty and no node is flagged by a key.
 */
public class VersionUtils {

    public static final String[] primaryKeys = {};

    public static final String[] secondaryKeys = {};
}
