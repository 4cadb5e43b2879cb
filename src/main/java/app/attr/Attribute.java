/*
 * An immutable pair of a kind and a value; the kind tells whether the value is a literal or an
 * expression's text.
 */
package app.attr;

/**
 * A parsed attribute of a config node: a plain value, or an expression ("${...}") that is
 * resolved later.
 */
public class Attribute {

    public enum Kind {
        VALUE,
        EXPRESSION;

        /**
         * True only for EXPRESSION, so a flagged attribute is one whose value is still to be
         * resolved.
         */
        public boolean isFlagged() {
            return this == EXPRESSION;
        }
    }

    public final Kind kind;
    public final Object value;

    public Attribute(Kind kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * The expression's text, a JSONArray for an array value, else the text as given.
     */
    public Object getValue() {
        return value;
    }
}
