/*
 * Builder-style map of extras: put returns this so calls chain. LinkedHashMap keeps pairs in
 * insertion order, and a repeated key replaces its value in its original position.
 */
package report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extra key/value pairs of a stats event.
 */
public class ReportListener {

    public final Map<String, String> values = new LinkedHashMap<>();

    public ReportListener put(String key, String value) {
        values.put(key, value);
        return this;
    }
}
