/*
 * Turns a raw attribute string into an Attribute, choosing the kind from its trimmed form.
 */
package app.attr;

import org.json.JSONArray;

public class AttributeParser {

    public static Attribute parse(String raw) {
        String text = raw.trim();
        if (text.startsWith("${") && text.endsWith("}")) {
            // Example: "  ${ a.b }  " trims to "${ a.b }", and the inner text "a.b" becomes the
            // expression.
            return new Attribute(Attribute.Kind.EXPRESSION, text.substring(2, text.length() - 1).trim());
        }
        if (text.startsWith("[")) {
            try {
                return new Attribute(Attribute.Kind.VALUE, new JSONArray(text));
            } catch (Exception ignore) {
            }
        }
        // Text that starts with [ but is not valid JSON ends up here as well; the plain value
        // keeps the raw string, untrimmed.
        return new Attribute(Attribute.Kind.VALUE, raw);
    }
}
