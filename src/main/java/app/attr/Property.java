/*
 * Wraps one JSON value of a node's extras, unchanged.
 */
package app.attr;

/**
 * An extra value of a config node, kept as it came in the JSON.
 */
public class Property {

    public final Object value;

    public Property(Object value) {
        this.value = value;
    }
}
