/*
 * Parses a float from text, returning the given default whenever parsing throws, null input
 * included.
 */
package app.core2;

public class FloatParser {
    public static float parseFloatOrDefault(String val, float defVal) {
        try {
            return Float.parseFloat(val);
        } catch (Throwable ignore) {
            return defVal;
        }
    }
}
